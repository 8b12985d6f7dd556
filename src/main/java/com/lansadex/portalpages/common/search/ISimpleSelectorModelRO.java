/*
 * Declares read-only access to a single-choice selector: the current index, option labels, form
 * element name, prompt and title.
 */
package com.lansadex.portalpages.common.search;

import com.lansadex.uiinfrastructure.activityspace.IModelRO;

public interface ISimpleSelectorModelRO extends IModelRO 
{
	public int GetCurrentSelection();
	public String GetElementName();
	public String[] GetPossibleSelections();
	public String GetPromptText();
	public String GetTitle();
}
