package com.obsatix.club21android.Parser;

import java.io.Serializable;

public class Interest
implements Serializable {
	private String value;

	public Interest(String value) {
		this.value = value;
	}

	public String getValue() {
		return this.value;
	}
}
