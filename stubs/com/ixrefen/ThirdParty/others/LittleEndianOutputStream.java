// Stand-in for the LittleEndianOutputStream helper that this program used from outside code,
// which no package registry serves: writes longs low byte first, the only member it calls.
package com.ixrefen.ThirdParty.others;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class LittleEndianOutputStream extends FilterOutputStream {
	public LittleEndianOutputStream(OutputStream out) {
		super(out);
	}

	public void writeLong(long value) throws IOException {
		for (int shift = 0; shift < 64; shift += 8) {
			out.write((int)(value >>> shift) & 0xFF);
		}
	}
}
