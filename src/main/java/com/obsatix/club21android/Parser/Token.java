package com.obsatix.club21android.Parser;

import java.io.Serializable;

/**
 * The first token of the active membership in a login or profile reply (ParserHelper).
 */
public class Token implements Serializable {
	private String tokenNo;
	private String tokenName;
	private String validFrom;
	private String expiryDate;
	private String status;

	public Token(String tokenNo, String tokenName, String validFrom, String expiryDate, String status) {
		this.tokenNo = tokenNo;
		this.tokenName = tokenName;
		this.validFrom = validFrom;
		this.expiryDate = expiryDate;
		this.status = status;
	}

	public String getTokenNo() {
		return tokenNo;
	}

	public String getTokenName() {
		return tokenName;
	}
}
