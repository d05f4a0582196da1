/*
 * Keeps one shared instance per binding value: the constructor registers each instance in a static
 * table, fromValue looks values up there, and readResolve maps deserialized copies back to that
 * registered instance, so identity checks such as == against EJB keep working. Equality and hash
 * code both derive from the value string.
 */
package com.melreza.acs.registration;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;

/**
* The possible binding types used to interact with the ASB Server and its applications.
*/
public class ASBBindingType implements Serializable {
    static final long serialVersionUID = 1L;

    private String value;
    /**
     * Must stay above EJB, because static fields initialize in textual order and the constructor
     * writes into this table.
     */
    private static HashMap table = new HashMap();

    protected ASBBindingType(String value)
        {
            this.value = value;
            table.put(value, this);
        }

    public static final String EJB_STR = "EJB";
    public static final ASBBindingType EJB = new ASBBindingType(EJB_STR);
        

    public String getValue() { return value; }

    public static ASBBindingType fromValue(String value)
          throws IllegalArgumentException {
        if(value == null)
          throw new IllegalArgumentException();
        ASBBindingType result = (ASBBindingType)table.get(value);
        // Unregistered values, like null ones, raise IllegalArgumentException instead of returning
        // null.
        if (result == null) 
          throw new IllegalArgumentException();
        return result;
    }

    public static ASBBindingType fromString(String value)
          throws IllegalArgumentException {
        return fromValue(value);
    }

    public boolean equals(Object obj) {
        if(obj == null || !(obj instanceof ASBBindingType))
          return false;
        ASBBindingType enumObj = (ASBBindingType)obj;
        return enumObj.getValue().equals(value);
    }

    public int hashCode() {
      return toString().hashCode();
    }

    public String toString()
        { return value;
      }

    public Object readResolve()
          throws ObjectStreamException {
        return fromValue(value);
    }
}
