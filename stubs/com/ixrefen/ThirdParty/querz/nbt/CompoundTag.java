// Stand-in for the Querz NBT library's CompoundTag, which no package registry serves: a map of
// named tags, with only the members this program calls.
package com.ixrefen.ThirdParty.querz.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag extends Tag {
	private final Map<String, Tag> tags = new LinkedHashMap<String, Tag>();

	public CompoundTag() {
		super(null);
		value = tags;
	}

	public Tag put(String key, Tag tag) {
		return tags.put(key, tag);
	}

	public Tag get(String key) {
		return tags.get(key);
	}

	public void putString(String key, String value) { put(key, new Tag(value)); }
	public void putByte(String key, byte value) { put(key, new Tag(value)); }
	public void putShort(String key, short value) { put(key, new Tag(value)); }
	public void putInt(String key, int value) { put(key, new Tag(value)); }
	public void putLong(String key, long value) { put(key, new Tag(value)); }
	public void putFloat(String key, float value) { put(key, new Tag(value)); }
	public void putDouble(String key, double value) { put(key, new Tag(value)); }

	/**
	 * Returns "" when the key is absent or does not hold a string.
	 */
	public String getString(String key) {
		Tag tag = tags.get(key);
		return (tag != null && tag.value instanceof String) ? (String)tag.value : "";
	}

	/**
	 * Returns null when the key is absent or does not hold a compound.
	 */
	public CompoundTag getCompoundTag(String key) {
		Tag tag = tags.get(key);
		return (tag instanceof CompoundTag) ? (CompoundTag)tag : null;
	}
}
