/*
 * Holds one voucher's display and availability fields as strings. All of them are set once by the
 * twelve-argument constructor and are never changed, because there are no setters. Being
 * Serializable, a voucher can be put into an Intent or Bundle. cost and denomination stay text, so
 * any arithmetic on them needs parsing first.
 */
package com.obsatix.club21android.Parser;

import java.io.Serializable;

/**
 * One voucher of the vouchers reply (ParserHelper.parseMemberVoucher, parseMemberVoucherByPoints).
 */
public class Voucher implements Serializable {
	private String name;
	private String code;
	private String type;
	private String category;
	private String shortDescription;
	private String longDescription;
	private String issuer;
	private String status;
	private String availableFrom;
	private String availableto;
	private String cost;
	private String denomination;

	/**
	 * Twelve String parameters in a row, so the order must match the call site exactly, for
	 * example availableFrom before availableto and cost before denomination. A swap still
	 * compiles.
	 */
	public Voucher(String name, String code, String type, String category, String shortDescription, String longDescription, String issuer, String status, String availableFrom, String availableto, String cost, String denomination) {
		this.name = name;
		this.code = code;
		this.type = type;
		this.category = category;
		this.shortDescription = shortDescription;
		this.longDescription = longDescription;
		this.issuer = issuer;
		this.status = status;
		this.availableFrom = availableFrom;
		this.availableto = availableto;
		this.cost = cost;
		this.denomination = denomination;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public String getCategory() {
		return category;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public String getStatus() {
		return status;
	}

	public String getAvailableto() {
		return availableto;
	}

	public String getCost() {
		return cost;
	}
}
