package com.obsatix.club21android.Parser;

/**
 * One question and answer of the FAQ screen, from FAQActivity's own texts, not a reply.
 */
public class FAQ {
	private String question;
	private String answer;
	private boolean show;

	public FAQ(String question, String answer, boolean show) {
		this.question = question;
		this.answer = answer;
		this.show = show;
	}

	public String getQuestion() {
		return question;
	}

	public String getAnswer() {
		return answer;
	}

	public boolean getShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}
}
