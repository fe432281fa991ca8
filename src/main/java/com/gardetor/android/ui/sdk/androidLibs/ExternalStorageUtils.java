/*
 * Saves, loads and deletes single text files in a fixed subfolder of the external storage root,
 * through one shared instance. write, read and delete each build the same folder path and call
 * createDirectory first, so any of them can create the folder. read and delete also call
 * isFileExists before touching the file. The two state checks are separate, and none of the file
 * methods call them.
 */
package com.gardetor.android.ui.sdk.androidLibs;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

public class ExternalStorageUtils {
	
	/**
	 * External Storage(sdcard) 유틸 클래스
	 */
	
	/** Singleton */
	private static class Singleton {
		/**
		 * The holder class builds the instance on the first getInstance call, and JVM class
		 * initialisation makes it happen once.
		 */
		private static final ExternalStorageUtils	instance	= new ExternalStorageUtils();
	}

	/** Singleton */
	protected static ExternalStorageUtils getInstance() {
		return Singleton.instance;
	}

	/** Singleton */
	private ExternalStorageUtils() { }
	
	
	/***********************************************************************************************************
	 *                                                                                              [ External Storage(sdcard) ]
	 **********************************************************************************************************/
	
	/**
	 * External Storage 사용 가능 체크 (R/W)
	 */
	protected boolean isExternalStorageWritable() {
		
	    String state = Environment.getExternalStorageState();
	    if (Environment.MEDIA_MOUNTED.equals(state)) {
	        return true;
	    }
	    return false;
	}

	/**
	 * External Storage 사용 가능 체크 (R)
	 */
	protected boolean isExternalStorageReadable() {
		
	    String state = Environment.getExternalStorageState();
	    // Unlike the writable check, a read-only mount also counts as readable here.
	    if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
	        return true;
	    }
	    return false;
	}

	/**
	 * External Storage(sdcard) 파일 생성
	 * @param fileName 파일명
	 * @param encdata 저장할 내용
	 */
	protected boolean write(String fileName, String encdata) {
		
		boolean sw = false;
		// Null or empty data returns false without creating the folder or file.
		if(fileName == null || fileName.isEmpty() || encdata == null || encdata.isEmpty()) return sw;
		
		try {
			String mSaveFolder 	= Environment.getExternalStorageDirectory() +"/com.gardetor/pgmp2sdk";
			
			// If the folder can't be made, nothing is written and false is returned.
			if(createDirectory(mSaveFolder)) {
				File file 			= new File(mSaveFolder, fileName);
				// This stream doesn't append, so each write replaces earlier content; getBytes
				// uses the platform default charset.
				FileOutputStream fos 	= new FileOutputStream(file);
				try {
					fos.write(encdata.getBytes());
				} finally {
					// The stream is closed even when write throws; that IOException is then caught
					// below and gives false.
					fos.close();
				}
				sw = true;
			}
			
		} catch (IOException e) {
			e.printStackTrace();
			sw = false;
		}
		
		return sw;
	}

	/**
	 * External Storage(sdcard) 파일 읽기
	 * @param fileName
	 */
	protected String read(String fileName) {
		try {
			String encdata = "";
			if(fileName == null || fileName.isEmpty()) return encdata;

			String mSaveFolder 	= Environment.getExternalStorageDirectory() +"/com.gardetor/pgmp2sdk";

			// A missing file returns "", the same as an IOException does, so callers can't tell
			// the two apart.
			if(createDirectory(mSaveFolder) && isFileExists(mSaveFolder, fileName)) {
				File file = new File(mSaveFolder, fileName);

				StringBuilder sb = new StringBuilder();
				BufferedReader in = new BufferedReader(new FileReader(file));
				try {
					String str = "";
					while ((str = in.readLine()) != null) {
						// readLine strips line terminators and none are added back, so a file
						// holding "a\nb" reads back as "ab".
						sb.append(str);
					}
				} finally {
					in.close();
				}

				encdata = sb.toString();
			}

			return encdata;
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * External Storage(sdcard) 파일 삭제
	 * @param fileName
	 */
	protected boolean delete(String fileName) {
		
		boolean sw = false;
		if(fileName == null || fileName.isEmpty()) return sw;
		
		String mSaveFolder 	= Environment.getExternalStorageDirectory() +"/com.gardetor/pgmp2sdk";
		// Returns false if the file is absent; the folder may still have been created.
		if(createDirectory(mSaveFolder) && isFileExists(mSaveFolder, fileName)) {
			File file = new File(mSaveFolder, fileName);
			sw = file.delete();
		}
		
		return sw;
	}
	
	
	/***********************************************************************************************************
	 *                                                                                              [ Utils ]
	 **********************************************************************************************************/	
	
	/**
	 * 파일 존재 여부 체크
	 * @param path
	 * @param fileName
	 */
	protected boolean isFileExists(final String path, final String fileName) {
		
		boolean sw = false;
		if(path == null || path.isEmpty() || fileName == null || fileName.isEmpty()) {
			return sw;
		}
		
		String fullFilePath = path + "/" + fileName;
		File f 	= new File(fullFilePath);
		// A directory at this path yields false, because isFile requires a normal file.
		if(f.isFile() && f.exists()) sw = true;
		
		return sw;
	}
	
	/**
	 * 디렉토리 생성(폴더 생성)
	 * @param path
	 */
	protected boolean createDirectory(final String path) {
		
		boolean sw = false;
		if(path == null || path.isEmpty()) {
			return sw;
		}
		
		File f 	= new File(path);
		
		// Any existing entry at the path counts as success, even a plain file; otherwise mkdirs
		// also creates missing parents.
		if(f.exists() || f.mkdirs()) sw = true;
		
		return sw;
	}

	
}
