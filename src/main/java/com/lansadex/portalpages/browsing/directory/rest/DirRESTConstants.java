/*
 * Holds the JSON member names of the card submission API. DirRESTControl reads name, description,
 * datasourceid, contenturl, type, docid and serverid from the posted document object, and
 * DirRESTDP writes name, objectid, folderid and folderpath back.
 */
package com.lansadex.portalpages.browsing.directory.rest;

/** This class is for KD rest api constants.
 */

public class DirRESTConstants
{
	 //document format strings
		public static final String DOCUMENT_FORMAT_NAME ="document";
		public static final String DOCUMENT_NAME = "name";
		public static final String DOCUMENT_DESCRIPTION= "description";
		public static final String DOCUMENT_DATA_SOURCE_ID = "datasourceid";
		public static final String DOCUMENT_CONTENT_URL = "contenturl";
		/**
		 * When present, the control submits the card together with docid and serverid metadata.
		 */
		public static final String DOCUMENT_TYPE= "type";
		public static final String DOCUMENT_DOC_ID= "docid";
		public static final String DOCUMENT_SERVER_ID= "serverid";
		public static final String DOCUMENT_OBJECT_ID= "objectid";
		public static final String DOCUMENT_FOLDER_ID= "folderid";
		public static final String DOCUMENT_FOLDER_PATH= "folderpath";

}
