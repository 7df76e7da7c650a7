/*
 * Wraps six native decryption routines that take a byte array, a file path or an asset name and
 * return bytes or a String. Each public method checks its input, calls its native counterpart and,
 * if the native symbol is not linked, logs, reloads the library through MteApplication.loadLibrary
 * and retries once. A second UnsatisfiedLinkError propagates to the caller. The static initializer
 * loads the library when the class is first used, and the retry path covers a load that did not
 * bind the symbols.
 */
package com.renvozo.core.util;

import android.content.res.AssetManager;

import androidx.annotation.Keep;

import com.renvozo.core.MteApplication;
import com.renvozo.core.types.NDebug;

@Keep
public class CryptUtil
{
	/**
	 * bytes解密
	 * @param msg 密文
	 * @return 返回解密后数据
	 */
	public static byte[] deCryptBytes2Bytes( byte[] msg, boolean decrypt )
	{
		byte[] retByte = null;
		
		// A null or zero-length array returns null without calling native code.
		if( msg != null && msg.length > 0 )
		{
			try
			{
				retByte = nativeDeCryptBytes2Bytes(msg, decrypt);
			}
			catch (UnsatisfiedLinkError e) 
			{
				NDebug.e("nativeDeCryptBytes2Bytes catch fail, try again! ");
				// The library is reloaded before the single retry; the retry sits outside any
				// catch, so a repeated link failure escapes to the caller.
				MteApplication.loadLibrary();
				//再次crash，直接向上抛出
				retByte = nativeDeCryptBytes2Bytes(msg, decrypt);
			}
		}
		
		return retByte;
	}

	/**
	 * bytes解密为string数据
	 * @param msg 密文
	 * @return 返回解密后数据
	 */
	public static String deCryptBytes2String( byte[] msg, boolean decrypt )
	{
		String ret = null;
		if( msg != null && msg.length > 0 )
		{
			try
			{
				ret = nativeDeCryptBytes2String(msg, decrypt);
			}
			catch( UnsatisfiedLinkError e )
			{
				NDebug.e( "nativeDeCryptBytes2String catch fail, try again! " );
				MteApplication.loadLibrary();
				//再次crash，直接向上抛出
				ret = nativeDeCryptBytes2String(msg, decrypt);
			}
		}
		
		return ret;
	}

	/**
	 * file解密
	 * @param msg 文件路径
	 * @return 返回解密后数据
	 */
	public static String deCryptFile2String( String msg, boolean decrypt )
	{
		String ret = null;
		try
		{
			// Unlike the byte-array variants, only null is rejected here, so an empty path string
			// still reaches native code.
			if( msg != null )
			{
				ret = nativeDeCryptFile2String(msg, decrypt);
			}
		}
		catch( UnsatisfiedLinkError e )
		{
			NDebug.e( "nativeDeCryptFile2String catch fail, try again! " );
			MteApplication.loadLibrary();
			//再次crash，直接向上抛出
			ret = nativeDeCryptFile2String(msg, decrypt);
		}
		return ret;
	}

	/**
	 * assets文件解密为string数据
	 * @param file 文件名
	 * @param assetManager AssetManager
	 * @return 返回解密后数据
	 */
	public static String deCryptFile2StringFromAssets( String file, boolean decrypt, AssetManager assetManager )
	{
		String ret = null;
		// The asset variants need both a name and an AssetManager; if either is null, the error is
		// logged with both values and null is returned.
		if( file != null && assetManager != null )
		{
			try
			{
				ret = nativeDeCryptFile2StringFromAssets(file, decrypt, assetManager);
			}
			catch( UnsatisfiedLinkError e )
			{
				NDebug.e( "nativeDeCryptFile2StringFromAssets catch fail, try again! " );
				MteApplication.loadLibrary();
				//再次crash，直接向上抛出
				ret = nativeDeCryptFile2StringFromAssets(file, decrypt, assetManager);
			}
		}
		else
		{
			NDebug.e("lier", "ERROR:file = " + file +"; assetManager = " + assetManager);
		}
		
		return ret;
	}

	/**
	 * file解密为bytes数据
	 * @param msg 文件路径
	 * @return 返回解密后数据
	 */
	public static byte[] deCryptFile2Bytes( String msg, boolean decrypt )
	{
		byte[] ret = null;
		try
		{
			if( msg != null )
			{
				ret = nativeDeCryptFile2Bytes(msg, decrypt);
			}
		}
		catch( UnsatisfiedLinkError e )
		{
			NDebug.e( "nativeDeCryptFile2Bytes catch fail, try again! " );
			MteApplication.loadLibrary();
			//再次crash，直接向上抛出
			ret = nativeDeCryptFile2Bytes(msg, decrypt);
		}
		return ret;
	}

	/**
	 * assets文件解密为bytes数据
	 * @param file 文件名
	 * @param assetManager AssetManager
	 * @return 返回解密后数据
	 */
	public static byte[] deCryptFile2BytesAssets( String file, boolean decrypt,AssetManager assetManager )
	{
		byte[] ret = null;
		if( file != null && assetManager != null )
		{
			try
			{
				ret = nativeDeCryptFile2BytesFromAssets(file, decrypt, assetManager);
			}
			catch( UnsatisfiedLinkError e )
			{
				NDebug.e( "nativeDeCryptFile2BytesFromAssets catch fail, try again! " );
				MteApplication.loadLibrary();
				//再次crash，直接向上抛出
				ret = nativeDeCryptFile2BytesFromAssets(file, decrypt, assetManager);
			}
		}
		else
		{
			NDebug.e("lier", "ERROR:file = " + file +"; assetManager = " + assetManager);
		}
		return ret;
	}

	
	/**
	 * These are the native entry points; every public wrapper passes its decrypt flag through
	 * unchanged.
	 */
	private native static String nativeDeCryptBytes2String( byte[] msg, boolean decrypt );

	private native static byte[] nativeDeCryptBytes2Bytes( byte[] msg, boolean decrypt );

	private native static String nativeDeCryptFile2String( String msg, boolean decrypt );

	private native static String nativeDeCryptFile2StringFromAssets( String file, boolean decrypt, AssetManager assetManager );

	private native static byte[] nativeDeCryptFile2Bytes( String msg, boolean decrypt );

	private native static byte[] nativeDeCryptFile2BytesFromAssets( String file, boolean decrypt,AssetManager assetManager );
	
	static
	{
		// This runs on first use of the class, before any wrapper can reach a native method.
		MteApplication.loadLibrary();
	}
}
