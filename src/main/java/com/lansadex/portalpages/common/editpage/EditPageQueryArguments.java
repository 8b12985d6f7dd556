/*
 * String constants naming the edit-page query inputs (the opener's community folder, community,
 * page, class and object IDs, plus CreateMyPage), so code that writes these inputs and code that
 * reads them use one exact spelling.
 */
package com.lansadex.portalpages.common.editpage;

public class EditPageQueryArguments
{
	public static final String HTMLINPUT_EDITPAGE_OPENERCOMMUNITYFOLDERID = "OpenerCommunityFolderID";
	public static final String HTMLINPUT_EDITPAGE_OPENERCOMMUNITYID = "OpenerCommunityID";
	public static final String HTMLINPUT_EDITPAGE_OPENERPAGEID = "OpenerPageID";
	public static final String HTMLINPUT_EDITPAGE_OPENERCLASSID = "OpenerClassID";
	public static final String HTMLINPUT_EDITPAGE_OPENEROBJECTID = "OpenerObjectID";
	public static final String HTMLINPUT_EDITPAGE_CREATEMYPAGE = "CreateMyPage";

}
