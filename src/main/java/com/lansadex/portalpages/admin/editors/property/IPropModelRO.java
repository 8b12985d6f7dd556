/*
 * Getter-only contract over an object editor model, giving a property's type, pick and reference
 * codes, its flags, pick table name and managed picklist validation function name.
 */
package com.lansadex.portalpages.admin.editors.property;

import com.lansadex.portaluiinfrastructure.editor.IObjEditorModelRO;

public interface IPropModelRO extends IObjEditorModelRO {	
	int GetPropertyType();
	int GetPickType();
	int GetReferenceClass();
	boolean IsMandatory();
	boolean IsVisible();
	boolean IsReadOnly();
	boolean IsSearchable();
	boolean IsCardProperty();
	boolean IsAlwaysCardProperty();
	boolean IsMultiValued();
	boolean IsURL();

	String GetPickTable();
	String GetManagedPicklistValidationFunction();
}
