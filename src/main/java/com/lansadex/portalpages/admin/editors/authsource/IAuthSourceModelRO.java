/*
 * Read-only accessors for the authentication source editor model: its category, counts of disabled
 * and re-enabled users, group lists and their ordering, folder ids, templates, partners and sync
 * settings. AuthSourceReenableUsersPopupView casts its model to this type and reads
 * GetNumDisabledUsers to fill its count message.
 */
package com.lansadex.portalpages.admin.editors.authsource;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.portaluiinfrastructure.editor.IObjEditorModelRO;

public interface IAuthSourceModelRO extends IObjEditorModelRO
{
	public abstract java.lang.String GetAuthSourceCategory();

	/**
	 * The re-enable popup formats this count into its message text.
	 */
	public abstract int GetNumDisabledUsers();

	/**
	 * Count of re-enabled users, kept apart from the disabled count above.
	 */
	public abstract int GetNumReenabledUsers();

	public abstract java.lang.String GetEmptyListInstructions();

	public abstract java.lang.String GetEmptyListMainMessage();

	/**
	 * The boolean argument selects whether a sync-groups option is included in the result.
	 */
	public abstract java.lang.Object[][] allGroups(boolean addSyncGroupsOption);

	/**
	 * Returns a two-dimensional array; the partner pull-down reads a method of this name expecting
	 * ids in row 0 and names in row 1.
	 */
	public abstract java.lang.Object[][] authPartners();

	public abstract int bulkCopyNum();

	public abstract java.lang.Object[][] defaultProfiles();

	public abstract int deferredGroupFolderID();

	public abstract int deletedUserFolderID();

	public abstract java.lang.Object[][] fullySyncedGroups();

	public abstract int groupsOrder(int _nGroupID);

	public abstract java.lang.String lastTreeSpaceId_ADMINFOLDERTREESPACE();

	public abstract java.lang.String lastTreeSpaceId_USERGROUPTREESPACE();

	public abstract java.lang.String listOfMappedGroups();

	public abstract java.lang.String listOfUnmappedGroups();

	public abstract java.lang.String listOfAlienGroups();

	public abstract java.lang.String listOfSyncGroups();

	public abstract java.lang.String listOfNewGroupsFolder();

	public abstract java.lang.String joinLists(java.lang.String strLists, java.lang.String strNewList);

	public abstract java.lang.Object[][] mappedGroups(int templateId);

	public abstract int newGroupFolderId();

	public abstract int numTemplates();

	/**
	 * The partner pull-down preselects the option whose id equals this value; 0 matches its
	 * leading option.
	 */
	public abstract int selectedPartnerId();

	public abstract int selectedTemplate();

	public abstract int supportSyncMode();

	public abstract int syncType();

	public abstract IXPPropertyBag templateContents(int _nTemplateId);

	public abstract java.lang.String templateName(int _nTemplateId);

	public abstract java.lang.Object[][] unmappedGroups();

	public abstract boolean ImportCrossASMemberships();

}
