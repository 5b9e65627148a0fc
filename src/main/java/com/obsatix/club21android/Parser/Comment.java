/*
 * Holds one comment's text, date and user name. All three are set once by the constructor and kept
 * as the strings it was given, with the date not parsed. Being Serializable, a comment can be put
 * into an Intent extra or a Bundle.
 */
package com.obsatix.club21android.Parser;

import java.io.Serializable;

/**
 * One entry of the comments reply, built by ParserHelper.processGetComment.
 */
public class Comment implements Serializable {
	private String comment;
	private String commentDate;
	private String userName;

	public Comment(String comment, String commentDate, String userName) {
		this.comment = comment;
		this.commentDate = commentDate;
		this.userName = userName;
	}

	public String getComment() {
		return comment;
	}

	public String getCommentDate() {
		return commentDate;
	}

	public String getUserName() {
		return userName;
	}
}
