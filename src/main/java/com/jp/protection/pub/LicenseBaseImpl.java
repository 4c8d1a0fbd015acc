/*
 * Holds the attributes of one license as mutable fields: number, type and option values, issue and
 * expiry dates, product name, edition and version, copy count, grace period and user licensing
 * model. The constructor fills defaults, and each field has a getter and setter pair that reads or
 * replaces it with no validation, so any value, including null or negative ones, is accepted.
 */
package com.jp.protection.pub;

import com.jp.protection.utils.LicenseUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * Base class for a license implementation object
 */
public class LicenseBaseImpl extends Object implements LicenseBase,
		Serializable {

	/** Serial version UID */
	public static final long serialVersionUID = 1;

	/** license number */
	protected String fLicenseNumber;
	/** license type */
	protected int fLicenseType;

	/** license options */
	protected int fLicenseOptions;

	/** license start date */
	protected Date fLicenseIssueDate;
	/** license expiration date */
	protected Date fLicenseExpireDate;

	/** license product */
	protected String fProduct;

	/** license product edition type */
	protected String fProductEdition;

	/** license product major version */
	protected int fProductMajorVersion;

	/** license product minor version */
	protected int fProductMinorVersion;

	/** license number of copies */
	protected int fNumberCopies;

	/** license grace period */
	protected int fGracePeriod;

	/** license user licensing model parameter */
	protected int fUserLicensingModel;

	/**
	 * Defaults give type 1, version 1.0, one copy, and zero options and user model; the license
	 * number, product, edition and expiry date stay null until set.
	 */
	public LicenseBaseImpl() {
		this.fLicenseType = 1;
		this.fLicenseOptions = 0;
		this.fProductMajorVersion = 1;
		this.fProductMinorVersion = 0;
		// The issue date is taken from the current time, passed through
		// LicenseUtils.getLicenseIssueDate before it is stored.
		this.fLicenseIssueDate = LicenseUtils
				.getLicenseIssueDate(new Date());
		this.fNumberCopies = 1;
		this.fUserLicensingModel = 0;
		// The grace period starts at -1 rather than 0, unlike the other numeric defaults.
		this.fGracePeriod = -1;
	}

	public int getGracePeriod() {
		return fGracePeriod;
	}

	public void setGracePeriod(int value) {
		fGracePeriod = value;
	}

	/**
	 * Returns the stored Date object itself, so a caller that mutates it changes this license's
	 * expiry as well.
	 */
	public Date getLicenseExpireDate() {
		return fLicenseExpireDate;
	}

	public void setLicenseExpireDate(Date expireDate) {
		fLicenseExpireDate = expireDate;
	}

	public Date getLicenseIssueDate() {
		return fLicenseIssueDate;
	}

	/**
	 * Keeps the caller's Date reference; a null here replaces the default issue date set in the
	 * constructor.
	 */
	public void setLicenseIssueDate(Date issueDate) {
		fLicenseIssueDate = issueDate;
	}

	public String getLicenseNumber() {
		return fLicenseNumber;
	}

	public void setLicenseNumber(String value) {
		fLicenseNumber = value;
	}

	public int getLicenseOptions() {
		return fLicenseOptions;
	}

	public void setLicenseOptions(int value) {
		fLicenseOptions = value;
	}

	public int getLicenseType() {
		return fLicenseType;
	}

	public void setLicenseType(int value) {
		fLicenseType = value;
	}

	public int getNumberCopies() {
		return fNumberCopies;
	}

	public void setNumberCopies(int value) {
		fNumberCopies = value;
	}

	public String getProduct() {
		return fProduct;
	}

	public void setProduct(String value) {
		fProduct = value;
	}

	public String getProductEdition() {
		return fProductEdition;
	}

	public void setProductEdition(String value) {
		fProductEdition = value;
	}

	public int getProductMajorVersion() {
		return fProductMajorVersion;
	}

	public void setProductMajorVersion(int value) {
		fProductMajorVersion = value;
	}

	public int getProductMinorVersion() {
		return fProductMinorVersion;
	}

	public void setProductMinorVersion(int value) {
		fProductMinorVersion = value;
	}

	public int getUserLicensingModel() {
		return fUserLicensingModel;
	}

	public void setUserLicensingModel(int value) {
		fUserLicensingModel = value;
	}

}
