/*
 * Turns local file paths and text values into multipart form data for uploads. files2Parts makes a
 * list of parts for a multipart request. filesToMultipartBody builds a complete form body.
 * addTextPart inserts plain-text fields into either one.
 */
package com.gallatro.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.MultipartBody.Part;
import okhttp3.RequestBody;

public class HttpFileUtils{

	public static List<Part> files2Parts(String key,String[] paths,MediaType mediaType){
		// All files share the same form key and media type; passing null paths throws
		// NullPointerException.
		List<Part> list=new ArrayList<Part>(paths.length);
		
		for (String string : paths) {
			File file=new File(string);
			  RequestBody requestFile =
			            RequestBody.create(mediaType, file);
			  // The part's filename is the last path segment: "/sdcard/pic/a.jpg" becomes "a.jpg".
			  Part part=Part.createFormData(key, file.getName(), requestFile);
			  list.add(part);
		}
	 return list;	
	}
	
	public static MultipartBody filesToMultipartBody(String key,String[] paths,MediaType mediaType){
		 MultipartBody.Builder builder= new MultipartBody.Builder();
			for (String string : paths) {
				File file=new File(string);
				  RequestBody requestFile =
				            RequestBody.create(mediaType, file);
				 builder.addFormDataPart(key, file.getName(), requestFile);
			}
		// FORM sets the type to multipart/form-data, not the builder's default multipart/mixed; an
		// empty paths array makes build throw IllegalStateException.
		return  builder.setType(MultipartBody.FORM).build();
	}
	
	
	/**
	 * Same as the array overload, but takes a List of paths.
	 */
	public static MultipartBody filesToMultipartBody(String key,List<String> paths,MediaType mediaType){
		 MultipartBody.Builder builder= new MultipartBody.Builder();
			for (String string : paths) {
				File file=new File(string);
				  RequestBody requestFile =
				            RequestBody.create(mediaType, file);
				 builder.addFormDataPart(key, file.getName(), requestFile);
			}
		return  builder.setType(MultipartBody.FORM).build();
	}
	
	
	public static  void addTextPart(List<Part> list,String key,String value,int index){
		MediaType type=MediaType.parse("text/plain");
		RequestBody ddd = RequestBody.create(type, value);
		// A null filename makes this a plain form field, not a file; index 0 puts it before every
		// file part, and an index past the list size throws IndexOutOfBoundsException.
		Part d=Part.createFormData(key, null, ddd);
		list.add(index, d);
	}
	
	public static  MultipartBody.Builder addTextPart(MultipartBody.Builder builder,String key,String value){
		MediaType mediaType=MediaType.parse("text/plain");
		RequestBody requestFile = RequestBody.create(mediaType, value);
		// Returns the same builder so calls can chain; the caller must still set the type and
		// build.
		builder.addFormDataPart(key,  null, requestFile);
		return builder;
	}
	
}
