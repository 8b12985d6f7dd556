/*
 * Declares read-only access to a property map editor's state. It covers a count of properties and,
 * for each index, added, deleted, edit-mode, mandatory and modified flags, attribute strings and
 * their count. It also gives the property ids, the sort direction and a last tree-space id.
 */
package com.lansadex.portalpages.admin.editors.propertymap;

import com.lansadex.uiinfrastructure.editor.IEditorModelRO;

public interface IPropertyMapEditorModelRO extends IEditorModelRO
{
	public abstract int GetNumProperties();

	public abstract boolean IsPropertyAdded(int nProperty);

	public abstract String GetPropertyAttribute(int nProperty, int nAttribute);

	public abstract boolean IsPropertyDeleted(int nProperty);

	public abstract String GetLastTreeSpaceId();

	public abstract int GetPropertyNumberOfAttributes(int nProperty);

	public abstract Object[] GetPropertyIDs();

	public abstract boolean IsPropertyInEditMode(int nProperty);

	public abstract boolean IsPropertyMandatory(int nProperty);

	public abstract boolean IsPropertyModified(int nProperty);

	public abstract boolean GetSortAscending();

	public abstract int WherePropertiesLive();
}
