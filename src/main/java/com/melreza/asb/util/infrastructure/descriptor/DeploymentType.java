package com.melreza.asb.util.infrastructure.descriptor;

import java.io.Serializable;
import java.util.HashMap;

/** 
 * A Value class for the type of deployment. This is used by the XML file to determine the type of deployment you are working with.
 * This has 4 possible values, as given below
 * 1.Service
 * 2.Binding
 * 3.Interceptor
 * 4.Unknown
 */

public class DeploymentType implements Serializable {
	static final long serialVersionUID = 1L;
	private String _value_;
	/**
	 * Must stay declared above the constants: static initialisers run in text order, and each
	 * constructor call registers into this map.
	 */
	private static HashMap _table_ = new HashMap();
	
	//these are strings for the deployment names
	public static final String TYPE_SERVICE = "Service";
	public static final String TYPE_BINDING = "Binding";
	public static final String TYPE_INTERCEPTOR = "Interceptor";
	public static final String TYPE_UNKNOWN = "Unknown";

	protected DeploymentType(String value) {
		_value_ = value;
		// Registration is keyed by value, so a duplicate value replaces the earlier instance.
		_table_.put(_value_, this);
	}

	public static final DeploymentType SERVICE = new DeploymentType(TYPE_SERVICE);
	public static final DeploymentType BINDING = new DeploymentType(TYPE_BINDING);
	public static final DeploymentType INTERCEPTOR = new DeploymentType(TYPE_INTERCEPTOR);
	public static final DeploymentType UNKNOWN = new DeploymentType(TYPE_UNKNOWN);

	/*
	 * Default accessor to the value.
	 */
	public String getValue() {
		return _value_;
	}
	/*
	 * Returns an instance of the value, if it exisits in the hashmap
	 */
	public static DeploymentType fromValue(String value) throws IllegalStateException {
		// The lookup is case-sensitive: "Binding" resolves and "binding" throws. A null value also
		// throws.
		DeploymentType enumeration = (DeploymentType)_table_.get(value);
		if (enumeration == null)
			throw new IllegalStateException();
		return enumeration;

	}
	/*
	 * Returns an instance of the value, if it exisits in the hashmap
	 */
	public static DeploymentType fromString(String value) throws IllegalStateException {
		return fromValue(value);
	}
	/*
	 * Checks for equality of objects
	 */
	public boolean equals(Object obj) {
		if (obj == null || !(obj instanceof DeploymentType))
			return false;
		else {
			DeploymentType other = (DeploymentType)obj;
			// Equality compares value strings, consistent with hashCode.
			return (other.getValue().equals(_value_));
		}
	}
	/*
	 * Returns the hashcode
	 */
	public int hashCode() {
		return toString().hashCode();
	}
	/*
	 * Returns the String representation of the value
	 */
	public String toString() {
		return _value_;
	}
	/*
	 * Readresolves this object.
	 */
	public Object readResolve() {
		// Maps a deserialized copy back to the registered constant so identity comparisons still
		// hold.
		return fromValue(_value_);
	}
}
