package com.obsatix.club21android.Parser;

import java.io.Serializable;

public class Comment
implements Serializable {
	private String comment;
	private String commentDate;
	private String userName;

	public Comment(String comment, String commentDate, String userName) {
		this.comment = comment;
		this.commentDate = commentDate;
		this.userName = userName;
	}

	public String getComment() {
		return this.comment;
	}

	public String getCommentDate() {
		return this.commentDate;
	}

	public String getUserName() {
		return this.userName;
	}
}
