// Stand-in for the Querz NBT library's Tag, which no package registry serves: a named binary tag
// value, with only the member this program calls.
package com.ixrefen.ThirdParty.querz.nbt;

public class Tag {
	protected Object value;

	public Tag(Object value) {
		this.value = value;
	}

	/**
	 * String values print in quotes, numbers as they are. maxDepth limits how deep a compound is
	 * printed.
	 */
	public String valueToString(int maxDepth) {
		return (value instanceof String) ? "\"" + value + "\"" : String.valueOf(value);
	}
}
