/*
 * Wraps a native video-tools object created and freed through MediaEditJNI, after the static block
 * loads the native library. delete frees native memory only when this wrapper owns it, and zeroes
 * the pointer so later calls do nothing.
 */
package com.renvozo.media.tools.filter;

import com.renvozo.media.tools.NativeLoader;

public class MTVideoTools {
	private transient long swigCPtr;
	public transient boolean swigCMemOwn;

	static {
		try {
			NativeLoader.load();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public MTVideoTools(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(MTVideoTools obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				MediaEditJNI.delete_MTVideoTools(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	@Override
	public void finalize() {
		delete();
	}

	/**
	 * The wrapper owns the object it creates here.
	 */
	public MTVideoTools() {
		this(MediaEditJNI.new_MTVideoTools(), true);
	}

	public int qtFastStart(String src_fname, String dest_fname) {
		return MediaEditJNI.MTVideoTools_qtFastStart(swigCPtr, this, src_fname, dest_fname);
	}

}
