/*
 * Adds no members to IEditorModelRO; AutomationServerModel implements it.
 */
package com.lansadex.portalpages.admin.ptutilities.automationserver;

import com.lansadex.uiinfrastructure.editor.IEditorModelRO;

public interface IAutomationServerModelRO extends IEditorModelRO
{	

}
