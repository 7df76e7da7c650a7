/*
 * Holds static debug settings for batch image processing on external storage: an input image
 * directory, a result directory and a plist of effect parameters. The static initializer runs
 * loadEffectParamFromStorage with default paths under the storage root and drops any failure, so
 * the class still loads with null state. isDebug and the typed getters read effectParams, a
 * two-level dictionary keyed by parameter group and then subkey. The batch getters read imageList.
 * A later call to loadEffectParamFromStorage replaces the paths, the list and the parameters
 * together.
 */
package com.renvozo.core.util;

import android.os.Environment;

import com.renvozo.core.parse.MteDict;
import com.renvozo.core.parse.MtePlistParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MteDebugData {

	/**
	 * This is read once at class init, and the three default paths below are built from it.
	 */
	private static final String SDcard_DIR = Environment.getExternalStorageDirectory().toString();
	private static String DEBUG_PARAM_CONFIG = SDcard_DIR+"/MEITU_EFFECT/effect_debug.plist";
	private static String DEBUG_IMAGE_DIR = SDcard_DIR+"/MEITU_EFFECT/Image";
	private static String DEBUG_IMAGE_RESULT_DIR = SDcard_DIR+"/MEITU_EFFECT/Result";
    
	/**
	 * Null when the image directory was missing or unreadable, which getCountOfImagesForBatch
	 * reports as 0.
	 */
	public static ArrayList<String> imageList = null;
	/**
	 * Non-null only after a plist was parsed; its presence alone is what isDebug reports.
	 */
	public static MteDict effectParams = null;
	
	static{
		// Any Throwable is dropped here so class init does not fail; effectParams and imageList
		// then keep their null defaults.
		try{
			loadEffectParamFromStorage(DEBUG_IMAGE_DIR, DEBUG_IMAGE_RESULT_DIR, DEBUG_PARAM_CONFIG);
		}catch (Throwable e){
		
		}
	}
	
	public static String getDirOfImageForBatch()
	{
		return DEBUG_IMAGE_DIR;
	}
	
	public static String getDirOfProcessedImageForBatch()
	{
		return DEBUG_IMAGE_RESULT_DIR;
	}
	
	public static int getCountOfImagesForBatch()
	{
		return imageList == null? 0 : imageList.size();
	}
	
	public static String getPathOfImageWithIndex( int index )
	{
		String path = null;
		// An index equal to or past the size returns null, e.g. index 3 with three paths.
		if( imageList != null && index < imageList.size() )
		{
			path = imageList.get(index);
		}
		
		return path;
	}
	
	public static boolean isDebug()
	{
		return effectParams != null;
	}
	
	public static int intValueForKey( String paramsKey, String subkey )
	{
		int value = 0;
		if( effectParams != null && !isTextEmpty(paramsKey) && !isTextEmpty(subkey) )
		{
			// A missing group key gives a null dictionary, so the getter falls back to its default
			// of 0.
			MteDict dict = (MteDict) effectParams.objectForKey(paramsKey);
			if( dict != null )
			{
				value = dict.intValueForKey(subkey);
			}
		}
		
		return value;
	}
	
	public static float floatValueForKey( String paramsKey, String subkey )
	{
		float value = 0.0f;
		if( effectParams != null && !isTextEmpty(paramsKey) && !isTextEmpty(subkey) )
		{
			MteDict dict = (MteDict) effectParams.objectForKey(paramsKey);
			if( dict != null )
			{
				value = dict.floatValueForKey(subkey);
			}
		}
		
		return value;
	}
	
	public static String stringValueForKey( String paramsKey, String subkey )
	{
		String value = null;
		if( effectParams != null && !isTextEmpty(paramsKey) && !isTextEmpty(subkey) )
		{
			MteDict dict = (MteDict) effectParams.objectForKey(paramsKey);
			if( dict != null )
			{
				value = dict.stringValueForKey(subkey);
			}
		}
		
		return value;
	}
	
	public static boolean booleanValueForKey( String paramsKey, String subkey )
	{
		boolean value = false;
		if( effectParams != null && !isTextEmpty(paramsKey) && !isTextEmpty(subkey) )
		{
			MteDict dict = (MteDict) effectParams.objectForKey(paramsKey);
			if( dict != null )
			{
				value = dict.booleanValueForKey(subkey);
			}
		}
		
		return value;
	}
	
	public static void loadEffectParamFromStorage( String imageDir, String resultDir, String paramsFile )
	{
		// New paths overwrite the stored ones, so later getters and clearResultDir use them.
		if(!DEBUG_IMAGE_DIR.equals(imageDir))
        	DEBUG_IMAGE_DIR = imageDir;
        if(!DEBUG_IMAGE_RESULT_DIR.equals(resultDir))
        	DEBUG_IMAGE_RESULT_DIR = resultDir;
        if(!DEBUG_PARAM_CONFIG.equals(paramsFile))
        	DEBUG_PARAM_CONFIG = paramsFile;
        
        // Both directories are created when absent, so on a first run with successful creation the
        // scan finds an empty folder and returns an empty list rather than null.
        File imgpath = new File(DEBUG_IMAGE_RESULT_DIR);
        if( !imgpath.exists() )
        {
            imgpath.mkdirs();
        }
        imgpath = new File(DEBUG_IMAGE_DIR);
        if( !imgpath.exists() )
        {
            imgpath.mkdirs();
        }
        // 获取批量处理图片列表
		imageList = (ArrayList<String>) scanImagePathListForDir(imageDir);
        
        MtePlistParser parser   = new MtePlistParser();
        // If parse returns null, isDebug becomes false and every typed getter returns its default.
        effectParams    = parser.parse(paramsFile,null);
        // A plist whose root is an array of exactly one element is unwrapped to that element so
        // lookups work on the inner dictionary; arrays of any other size are kept as they are.
        if( effectParams != null && effectParams.type() == MteDict.DICT_TYPE.TYPE_ARRAY && effectParams.size() == 1 )
        {
        	effectParams = (MteDict) effectParams.objectForIndex(0);
        }

	}
	
	public static void clearResultDir()
	{
		try
		{
			// Passing false clears the contents but keeps the result directory itself.
			deleteDirectory(new File(DEBUG_IMAGE_RESULT_DIR), false);
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 删除文件或目录
	 * @param bDirectory 为假时只清空文件夹内容
	 */
	private static boolean deleteDirectory(File file, boolean bDirectory) 
	{
		//若file不存在，直接返回false
		if(null == file || !file.exists())
		{
			return false;
		}
				
		if ( file.isFile() ) 
		{
			return file.delete();
		}
		
		//文件夹，则递归删除内部文件
		if(file.isDirectory())
		{
			// With true, the contents are first cleared through the false branch, then the
			// now-empty folder is deleted; true is returned for a directory whatever the deletes
			// report.
			if(bDirectory)
			{
				deleteDirectory(file, false);
				file.delete();
			}
			else
			{
				File[] files = file.listFiles();
				// delete directory files
				for (File f : files)
				{
					// Each child is passed true, so subfolders are removed entirely, while plain
					// files take the isFile branch.
					deleteDirectory(f, true);
				}
			}
		}

		return true;
	}
	
	private static boolean checkIsImageFile(String fName){  
	    boolean isImageFile = false;  
	    //获取拓展名  
	    String fileEnd = fName.substring(fName.lastIndexOf(".")+1,fName.length()).toLowerCase(); 
	    if (fileEnd.equals("jpg")||fileEnd.equals("png")||fileEnd.equals("jpeg")||fileEnd.equals("gif")||fileEnd.equals("bmp")||fileEnd.equals("webp")){  
	        isImageFile = true;  
	    }else{  
	        isImageFile = false;  
	    }  
	    return isImageFile;  
	}

	private static List<String> scanImagePathListForDir(String dirpath){
		if (isTextEmpty(dirpath)){
			return null;
		}
		File file = new File(dirpath);
		if (!file.exists()){
			return null;
		}else {
			File[] files = file.listFiles();
			if (files == null) {
				return null;
			}
			else {
				List<String> imagePathList = new ArrayList<String>();
				for (int i = 0; i < files.length; i++) {
					File tempFile = files[i];
					// Subdirectories are scanned recursively and their matches appended in listing
					// order; a null result from a subfolder adds nothing.
					if(tempFile.exists()&&tempFile.isDirectory()) {
						List<String> temp = scanImagePathListForDir(tempFile.getPath());
						for (int j = 0; (temp != null&&!temp.isEmpty()&&j<temp.size()); j++){
							imagePathList.add(temp.get(j));
						}
					}
					else if(tempFile.exists()&&tempFile.isFile()&& checkIsImageFile(tempFile.getPath())){
						imagePathList.add(tempFile.getPath());
					}
				}
				return imagePathList;
			}
		}
	}

	private static boolean isTextEmpty ( String text ){
		// Null or zero length counts as empty; a string of spaces does not.
		if( text == null || text.length() <= 0 || text.equals("") ){
			return true;
		}

		return false;
	}

}
