package com.melreza.asb.util.infrastructure.descriptor;

import java.io.Serializable;
import java.util.HashMap;

/** 
 * A Value class for the bean's type. This is used by the EJB deployment descriptor.
 */
public class BeanType implements Serializable {
	
	private String _value_;
	/**
	 * Must stay declared above the constants below: static initialisers run in text order, and the
	 * constructors need the map to exist.
	 */
	private static HashMap _table_ = new HashMap();
	public static final String _MDB = "mdb";
	public static final String _STATELESS = "stateless";
	public static final String _STATEFUL = "stateful";
	public static final String _ENTITY = "entity";
	static final long serialVersionUID = 1L;


	protected BeanType(String value) {
		_value_ = value;
		// Every instance built registers itself by value. A second instance with the same value
		// replaces the earlier entry.
		_table_.put(_value_,this);
	}

	public static final BeanType MDB = new BeanType(_MDB);
	public static final BeanType STATELESS = new BeanType(_STATELESS);
	public static final BeanType STATEFUL = new BeanType(_STATEFUL);
	public static final BeanType ENTITY = new BeanType(_ENTITY);

	/*
	 * Default accessor to the value.
	 */
	public String getValue() { return _value_;}
	/*
	 * Returns an instance of the value, if it exisits in the hashmap
	 */
	public static BeanType fromValue(String value) throws IllegalStateException {
		// The lookup is case-sensitive. Null or unknown values throw rather than return null.
		BeanType enumeration = (BeanType)_table_.get(value);
		if(enumeration==null)
			throw new IllegalStateException();
		return enumeration;

	}
	/*
	 * Returns an instance of the value, if it exisits in the hashmap
	 */
	public static BeanType fromString(String value) throws IllegalStateException {
		return fromValue(value);
	}
	/*
	 * Checks for equality of objects
	 */
	public boolean equals(Object obj){
		if (obj==null || !(obj instanceof BeanType))
			return false;
		else {
			BeanType other = (BeanType)obj;
			// Equality is by value string, matching hashCode, which hashes the same string.
			return (other.getValue().equals(_value_));
		}
	}
	/*
	 * Returns the hashcode
	 */
	public int hashCode() { return toString().hashCode();}
	/*
	 * Returns the String representation of the value
	 */
	public String toString() { return _value_;}
	/*
	 * Readresolves this object.
	 */
	public Object readResolve() {
		// Swaps a deserialized copy for the registered constant, so == comparisons keep working
		// after serialization.
		return fromValue(_value_);
	}
}
