/*
 * Reads a GIF file whole into gifData, then decode walks it once with pos as the shared read
 * cursor. It uses u8, u16 and colorTable to read fields and lzw to unpack each frame's colour
 * indexes. Each frame is painted onto a full-size screen buffer, and a bitmap made from that
 * buffer is added as a frame, so a frame also shows what earlier frames left. Values from a
 * graphic control block apply to the next image only. gifData is cleared after decoding, so the
 * readers work only inside the constructor.
 */
package com.telnovel.palmchat.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A GIF picture as an AnimationDrawable: one BitmapDrawable per frame, each frame drawn over the
 * ones before as the GIF says. run() (AnimationDrawable's) shows the next frame.
 */
public class GifDrawalbe extends AnimationDrawable {

	private byte[] gifData;
	private int pos;

	/** Reads the GIF file; data that is not a GIF gives no frames. */
	public GifDrawalbe(Resources res, String path) throws IOException {
		InputStream in = new FileInputStream(path);
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				bytes.write(buffer, 0, n);
			}
			gifData = bytes.toByteArray();
		} finally {
			in.close();
		}
		// Not one-shot, so the animation loops.
		setOneShot(false);
		decode(res);
		gifData = null;
	}

	private int u8() {
		// The mask turns the signed byte into 0-255.
		return gifData[pos++] & 0xff;
	}

	private int u16() {
		// Low byte first: bytes 0x40 then 0x01 give 320.
		return u8() | u8() << 8;
	}

	private int[] colorTable(int size) {
		int[] table = new int[size];
		for (int i = 0; i < size; i++) {
			// Three bytes per entry, red, green and blue, packed into an opaque ARGB int.
			table[i] = 0xff000000 | u8() << 16 | u8() << 8 | u8();
		}
		return table;
	}

	private void decode(Resources res) {
		if (gifData.length < 13 || gifData[0] != 'G' || gifData[1] != 'I' || gifData[2] != 'F') {
			return;
		}
		// Skips the six-byte signature and version to reach the width and height.
		pos = 6;
		int w = u16(), h = u16(), flags = u8();
		pos += 2;
		// The table size is 2 << (flags & 7): low bits 7 give 256 entries, 0 gives 2.
		int[] global = (flags & 0x80) != 0 ? colorTable(2 << (flags & 7)) : null;
		int[] screen = new int[w * h];
		int delay = 100, transparent = -1, dispose = 0;
		while (pos < gifData.length) {
			int block = u8();
			if (block == 0x21) {
				if (u8() == 0xf9) {
					// graphic control: how the next frame is shown
					pos++;
					int f = u8();
					// The delay is stored in hundredths of a second, and times 10 gives
					// milliseconds.
					delay = u16() * 10;
					int t = u8();
					transparent = (f & 1) != 0 ? t : -1;
					dispose = (f >> 2) & 7;
					pos++;
				} else {
					// Other extensions are skipped one sub-block at a time, until a zero length
					// ends them.
					for (int n; (n = u8()) != 0;) {
						pos += n;
					}
				}
			} else if (block == 0x2c) {
				int x = u16(), y = u16(), fw = u16(), fh = u16(), f = u8();
				int[] colors = (f & 0x80) != 0 ? colorTable(2 << (f & 7)) : global;
				int[] rows = new int[fh];
				if ((f & 0x40) != 0) {
					// interlaced: every 8th row from 0, every 8th from 4, every 4th from 2, every 2nd from 1
					int k = 0;
					for (int[] pass : new int[][] { { 0, 8 }, { 4, 8 }, { 2, 4 }, { 1, 2 } }) {
						for (int r = pass[0]; r < fh; r += pass[1]) {
							rows[k++] = r;
						}
					}
				} else {
					for (int r = 0; r < fh; r++) {
						rows[r] = r;
					}
				}
				// Dispose 3 means the next frame starts from the screen as it was before this one,
				// so a copy is taken first.
				int[] before = dispose == 3 ? screen.clone() : null;
				byte[] pixels = lzw(fw * fh);
				for (int i = 0; i < fh; i++) {
					for (int j = 0; j < fw; j++) {
						int c = pixels[i * fw + j] & 0xff;
						int sy = y + rows[i], sx = x + j;
						// Transparent pixels, indexes outside the table and points off the screen
						// leave the screen as it was.
						if (c != transparent && colors != null && c < colors.length && sx < w && sy < h) {
							screen[sy * w + sx] = colors[c];
						}
					}
				}
				addFrame(new BitmapDrawable(res, Bitmap.createBitmap(screen, w, h, Bitmap.Config.ARGB_8888)), delay > 0 ? delay : 100);
				// Dispose 2 clears this frame's rectangle before the next frame is drawn.
				if (dispose == 2) {
					for (int i = y; i < Math.min(h, y + fh); i++) {
						for (int j = x; j < Math.min(w, x + fw); j++) {
							screen[i * w + j] = 0;
						}
					}
				} else if (before != null) {
					screen = before;
				}
				delay = 100;
				transparent = -1;
				dispose = 0;
			} else {
				// the trailer (0x3b), or data this reader does not know
				return;
			}
		}
	}

	/** The colour indexes of one frame, from its LZW data blocks. */
	private byte[] lzw(int count) {
		int min = u8();
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		// Joins the frame's data sub-blocks, each led by its length byte, into one stream.
		for (int n; (n = u8()) != 0; pos += n) {
			data.write(gifData, pos, n);
		}
		byte[] out = new byte[count];
		short[] prefix = new short[4096];
		byte[] suffix = new byte[4096];
		byte[] stack = new byte[4097];
		// With min 2, clear is 4, end is 5, and the first new code is 6, read 3 bits wide.
		int clear = 1 << min, end = clear + 1;
		for (int i = 0; i < clear; i++) {
			suffix[i] = (byte) i;
		}
		int size = min + 1, mask = (1 << size) - 1, avail = clear + 2, old = -1, first = 0, bits = 0, datum = 0, o = 0;
		for (byte b : data.toByteArray()) {
			datum |= (b & 0xff) << bits;
			bits += 8;
			while (bits >= size) {
				int code = datum & mask;
				datum >>= size;
				bits -= size;
				if (code == clear) {
					size = min + 1;
					mask = (1 << size) - 1;
					avail = clear + 2;
					old = -1;
					continue;
				}
				if (code == end) {
					return out;
				}
				if (old == -1) {
					if (o < count) {
						out[o++] = suffix[code];
					}
					old = first = code;
					continue;
				}
				int in = code, top = 0;
				// A code not yet in the table stands for the previous string plus that string's
				// first index.
				if (code >= avail) {
					stack[top++] = (byte) first;
					code = old;
				}
				// The prefix chain is walked from the end, so the stack gives the indexes back in
				// order.
				while (code >= clear) {
					stack[top++] = suffix[code];
					code = prefix[code];
				}
				first = suffix[code] & 0xff;
				stack[top++] = (byte) first;
				if (avail < 4096) {
					prefix[avail] = (short) old;
					suffix[avail] = (byte) first;
					avail++;
					// Codes widen when avail fills the width: with size 3, mask 7 and avail 8,
					// mask becomes 15 and size 4, up to 12 bits.
					if ((avail & mask) == 0 && avail < 4096) {
						size++;
						mask += avail;
					}
				}
				old = in;
				// Output stops at count, so extra codes cannot write past the frame.
				while (top > 0 && o < count) {
					out[o++] = stack[--top];
				}
			}
		}
		return out;
	}
}
