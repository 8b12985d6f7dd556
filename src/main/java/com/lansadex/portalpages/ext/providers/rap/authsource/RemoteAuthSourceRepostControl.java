package com.lansadex.portalpages.ext.providers.rap.authsource;

import com.lansadex.portalpages.admin.editors.authsource.AuthSourceRepostControl;

/**
 * Repost control for the RemoteAuthSource editor.
 */
public class RemoteAuthSourceRepostControl extends AuthSourceRepostControl
{
	/**
	 * The MVC class name of this control
	 */
	public static final String STR_MVC_CLASS_NAME  = "RemoteAuthSourceRepostControl";
	/**
	 * Returns a new instance on each call.
	 */
	public Object Create()
	{  return new RemoteAuthSourceRepostControl();  }

	/**
	 * This name must match the editor's GetRepostControlName(), which is what the control is
	 * registered under.
	 */
	public String GetName()
	{  return (STR_MVC_CLASS_NAME); }
}
