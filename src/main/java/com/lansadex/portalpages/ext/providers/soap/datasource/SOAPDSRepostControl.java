/*
 * Repost control that SOAPDSEditorAS registers with the SOAP model and names in
 * GetRepostControlName; Create supplies new instances.
 */
package com.lansadex.portalpages.ext.providers.soap.datasource;

import com.lansadex.portalpages.admin.editors.datasource.DSRepostControl;

public class SOAPDSRepostControl extends DSRepostControl {
		public static final String STR_MVC_CLASS_NAME = "SOAPDSRepostControl";

		public Object Create()
		{
			return new SOAPDSRepostControl();
		}

		public String GetName()
		{
			return STR_MVC_CLASS_NAME;
		}
	}
