package com.obsatix.club21android.Parser;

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
		return this.question;
	}

	public String getAnswer() {
		return this.answer;
	}

	public boolean getShow() {
		return this.show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}
}
