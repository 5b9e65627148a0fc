/*
 * Shows FAQ entries grouped under titles in an expandable list: titles[i] heads group i and
 * faqDatas[i] holds that group's children, so both arrays must have the same number of groups.
 * Each child row shows a question and its answer. Tapping the question flips the FAQ's own show
 * flag, then shows or hides the answer and swaps the two arrow icons. Collapsing a group makes the
 * list view passed to the constructor expand it again, so every group stays open.
 */
package com.obsatix.club21android.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsatix.club21android.Parser.FAQ;
import com.obsatix.club21android.R;

@SuppressLint("ParserError")
public class FAQExpandableListAdapter extends BaseExpandableListAdapter {
	
	private Context context;
	private String[] titles;
	private FAQ[][] faqDatas;
	private ExpandableListView faqListView;
	private LayoutInflater inflater;
	
	/**
	 * clError is the list view that onGroupCollapsed re-expands. The inflater is created once here
	 * and reused for every row.
	 */
	public FAQExpandableListAdapter(Context context, String[] titles, FAQ[][] faqDatas, ExpandableListView clError) {
		this.context = context;
		this.titles = titles;
		this.faqDatas = faqDatas;
		this.faqListView = clError;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return faqDatas[groupPosition][childPosition];
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Packs both positions into one id as group*1024+child, e.g. group 2, child 5 gives 2053.
		// Ids stay distinct only while a group has fewer than 1024 children, and the multiply runs
		// in int before the cast.
		return ((long) (groupPosition * 1024 + childPosition));
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

	 View v = convertView;

	 if (v == null) {
	 	v = inflater.inflate(R.layout.faq_question_answer_list, parent, false);
	 }

	 // The font is loaded from assets on each bind, and createFromAsset throws if
	 // fonts/GeosansLight.ttf is not in the app's assets.
	 Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/GeosansLight.ttf");
	 
	 final FAQ faq = (FAQ) getChild(groupPosition, childPosition);     
	 final ImageView btnArrow = (ImageView) v.findViewById(R.id.btnArrow);
	 final ImageView btnArrow1 = (ImageView) v.findViewById(R.id.btnArrow1);     
	 TextView lblQuestion = (TextView) v.findViewById(R.id.lblQuestion);
	 lblQuestion.setTypeface(typeFace);
	 lblQuestion.setText(faq.getQuestion());
	    
	 final TextView lblAnswer = (TextView) v.findViewById(R.id.lblAnswer);
	 lblAnswer.setText(faq.getAnswer());
	 lblAnswer.setTypeface(typeFace);
	 // Visibility comes from the stored flag on every bind, so a recycled row shows this FAQ's
	 // state. When the flag is true, the answer and btnArrow1 are visible; when false, only
	 // btnArrow is.
	 lblAnswer.setVisibility(faq.getShow() ? View.VISIBLE : View.GONE);
	 btnArrow.setVisibility(faq.getShow() ? View.GONE : View.VISIBLE);
	 btnArrow1.setVisibility(faq.getShow() ? View.VISIBLE : View.GONE);
	    
	    // Toggle the answer and swap the arrow icons on each tap
	    lblQuestion.setOnClickListener(new View.OnClickListener() {
	     
		    @Override
			public void onClick(View arg0) {
		     faq.getShow();
		      // The flag is stored on the FAQ object, not the view, so an opened answer stays open
		      // after scrolling and row recycling.
		      faq.setShow(!faq.getShow());
		      
		      if(faq.getShow()){
		       lblAnswer.setVisibility(View.VISIBLE);
		       btnArrow.setVisibility(View.GONE);
		       btnArrow1.setVisibility(View.VISIBLE);
		      }else{
		       lblAnswer.setVisibility(View.GONE);
		       btnArrow.setVisibility(View.VISIBLE);
		       btnArrow1.setVisibility(View.GONE);
		      }
		      
		     
		    }
		   });
		    return v;
		 }

	@Override
	public int getChildrenCount(int groupPosition) {
		return faqDatas[groupPosition].length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return titles[groupPosition];
	}

	@Override
	public int getGroupCount() {
		return titles.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group ids use the same 1024 scale, e.g. group 3 gives 3072.
		return groupPosition * 1024;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		
		View v = convertView;
		 
	    if (v == null) {
	    	v = inflater.inflate(R.layout.faq_title_detail, parent, false);
	    }
	 
	    final String gt = (String) getGroup(groupPosition);
	    Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/GeosansLight.ttf");
	    TextView lblFAQtitle = (TextView) v.findViewById(R.id.lblFAQtitle);
	    lblFAQtitle.setTypeface(typeFace);
	    // A null title leaves whatever text the recycled view already held.
	    if (gt != null) {
	     lblFAQtitle.setText(gt);
	    }
	    
	    v.setEnabled(false);     
	 
	    return v;
	}

	@Override
	public boolean hasStableIds() {
		// Ids depend only on positions, so they stay stable while the arrays are unchanged.
		return true;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		// Groups are kept permanently expanded
		faqListView.expandGroup(groupPosition);
		
	}
	@Override
	public void onGroupExpanded(int groupPosition) {
		
	}

	
}
