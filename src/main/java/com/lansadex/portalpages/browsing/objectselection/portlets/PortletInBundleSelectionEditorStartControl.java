package com.lansadex.portalpages.browsing.objectselection.portlets;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.editor.EditorStartControl;

/**
 * Start control for portlet selection when creating a new portlet in a bank/category/channel
 */
public class PortletInBundleSelectionEditorStartControl extends EditorStartControl
{
	/** The MVC identifier for this control */
	public static final String STR_MVC_CLASS_NAME = "PortletInBundleEditorStart";
	
	/** Argument indicating whether this is in simple mode or not */
	public static final String SIMPLE_MODE = "SimpleMode";
	
	/**
	 * Executes the editor start logic after applying the simple mode argument to the model.
	 * 
	 * @param arguments The Hashtable of arguments associated with this control
	 * @return The redirect with the editor AS and first page
	 */
	public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
	{
		/* set the model properties before we call the super.CheckActionSecurityAndExecute() function, 
		 * as it depends on the state of the model 
		 */
		String[] data = (String[])arguments.GetElement(PortletInBundleSelectionEditorStartControl.SIMPLE_MODE);
		// SimpleMode arrives as a string array, and only the first value is read. A missing
		// argument, an empty array or an empty first value leaves the model's current mode
		// unchanged.
		if (null != data && 0 != data.length)
		{
			// The control's model must be a PortletInBundleObjectSelectionModel, as registered in
			// PortletInBundleSelectionAS; otherwise the cast throws ClassCastException.
			if (!"".equals(data[0]))
				((PortletInBundleObjectSelectionModel)m_model).SetSimpleMode(XPConvert.ToBoolean(data[0]));
		}

		return super.CheckActionSecurityAndExecute(arguments);
	}
	
    /**
	 * Each MVC component should have a default constructor that can be
	 * used by ThreadStaticContext to create fresh copies
	 * of these components.
	 * 
	 * @return The new MVC component.
	 */
	public Object Create()
	{ return new PortletInBundleSelectionEditorStartControl(); }
	
	/**
	 * Each object that is initialized through MVC should have a unique name
	 * identifier
	 * 
	 * @return The MVC Name of the component
	 */
	public String GetName()
	{ return STR_MVC_CLASS_NAME; }
}
