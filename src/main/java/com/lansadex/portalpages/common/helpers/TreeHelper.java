package com.lansadex.portalpages.common.helpers;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.tree.ATreeAS;
import com.lansadex.uiinfrastructure.tree.ITreeModelRO;
import com.lansadex.uiinfrastructure.tree.TreeConstants;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;

/**
 * 
 * Static functions to simplify common UI coding tasks
 */
public class TreeHelper
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Common"),"com.lansadex.portalpages.common.helpers.TreeHelper");

	
	/**
	 * This returns the object ids of the selected nodes, or an empty list when the subspace does
	 * not exist. The subspace is then deleted, so a second call returns an empty list.
	 */
	public static XPArrayList GetSelection(AActivitySpace asOwner, String subspace)
	{
		XPArrayList lst = new XPArrayList(10);

		if (asOwner.GetSubSpaceExists(subspace))
		{
			ATreeAS asFolderTree = (ATreeAS)asOwner.GetSubSpace(subspace);
			ITreeModelRO myTree = (ITreeModelRO)asFolderTree.GetModel ("TreeModel");
			XPArrayList mySelected = myTree.GetSelectedItems();
			
			for (int i=0; i < mySelected.GetSize(); i++)
			{
				int id = ((TreeLeafNode)mySelected.GetElement(i)).m_nObjectID;
				
				lst.Add(new Integer(id));
			}
			//delete it
			asOwner.DeleteSubSpace(subspace);
		}
		return lst;
	}
	
	
	
	/**
	 * Construct tree anchor
	 */	
	public static HTMLAnchor makeTreeAnchor(String subspace, String hi_spaceid, int action, String strLang)
	{
		// The href is "#", and the onclick ends with "return false;" so the browser does not
		// follow the link.
		HTMLAnchor myAnchor = new HTMLAnchor("#");
		

		XPStringBuilder sb = new XPStringBuilder (200);
		try
		{
			// For example, subspace "Folder", field "hiFolder" and action 5 give
			// "openFolder(document.mainform.hiFolder,5); return false;". The name must match the
			// open function written by makeTreeJavascript, and the form name must match its
			// strFormName.
			sb.Append("open").Append(subspace).Append("(").Append("document.").Append ("mainform").Append(".").Append(hi_spaceid).Append(",").Append(XPConvert.ToString(action)).Append("); return false;");
			myAnchor.SetOnClick(sb.ToString());
			return myAnchor;
		}
		catch (Exception e)
		{
			log.Error(e, "TreeHelper::makeTreeAnchor The following error occured when trying to create the tree anchor.");
			// The error text is message 603, localized through the main application's cached
			// resource manager.
			IApplication application = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
			XPResourceManager rm = (XPResourceManager)application.GetCachingManager().GetEntry("ResourceManager");
			throw new XPException(rm.GetString(603, "ptmsgs_portalcommonmsgs", strLang), e);
		}
	}


	/**
	 * Create Tree common JavaScript code 
	 */
	
	public static String makeTreeJavascript(AActivitySpace parent, String subspace, String hi_spaceid, String hi_repost, String title, String subtitle, int classid, int rootfolder, int selectmode, boolean multiselect, boolean showroot, String hideids, String select)
	{
		// This form name also appears hard-coded in makeTreeAnchor; both must stay the same.
		String strFormName = "mainform";
		
		ASURL tree = new ASURL(parent);

		//open tree in a new subspace
		tree.SetLinkCreateNewSpace("Tree", parent);
		//pass the transport key
		tree.SetSubSpaceKey (subspace);
		//What tree config to use
		tree.SetControl("StartTree");

		tree.AddControlArgument("Title",title);
		tree.AddControlArgument("SubTitle",subtitle);
		
		// When classid is 20, no Class argument is sent.
		if(classid!=20)
			tree.AddControlArgument("Class",XPConvert.ToString(classid));
		
		tree.AddControlArgument("RootID",XPConvert.ToString(rootfolder));
		tree.AddControlArgument("ShowRoot",showroot);
		tree.AddControlArgument("Multi",XPConvert.ToString(multiselect));
		tree.AddControlArgument("SelectMd",XPConvert.ToString(selectmode));
		tree.AddControlArgument("SubmitMd",XPConvert.ToString(1));
		
		//This is the name of the form that we will post to to get the selected objects back
		tree.AddControlArgument("Form",strFormName);
		//This the name of the hidden input field on the parent form that will hold the selected object when it gets posted back
		tree.AddControlArgument("Input",hi_spaceid);
		//This is the parent forms javascript function name that we will call to repost ourselves with the selected object(s)
		tree.AddControlArgument("Submit","submit"+subspace);
		// Select and Hide are sent only when given; Hide also takes the parent space.
		if (select != null)
			tree.AddControlArgument("Select",select);					
		if (hideids != null)									
			tree.AddControlArgument("Hide",hideids,parent);	

		//Add the javascript functions to the page script
		XPStringBuilder sb = new XPStringBuilder (200);
	
		//Add the open() function
		sb.Append("function ").Append("open" + subspace).Append("(spaceid,repostaction)\n");
		sb.Append("{\n");
		// open stores the repost action in the hi_repost field before opening the tree. The tree
		// later calls submit plus subspace, which posts that stored action back.
		sb.Append("  document.").Append(strFormName).Append(".").Append(hi_repost).Append(".value = repostaction;\n");
		// The window name is fixed, so opening again reuses the same named window.
		sb.Append("    window.open('").Append(tree.GetURLAsString()).Append("', '_blank1', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
		sb.Append("}\n");
	
		//Add the submit() function
		sb.Append("function submit" + subspace + "()\n");
		sb.Append("{\n");
		// This relies on a postToSelf function being present in the page script.
		sb.Append("  postToSelf(").Append("document.").Append(strFormName).Append(".").Append(hi_repost).Append(".value").Append(");\n");
 		sb.Append("}\n");
 		
 		return sb.ToString();
	}
	
	public static String makeTreeJavascript(AActivitySpace parent, String subspace, String hi_spaceid, String hi_repost, String title, String subtitle, int classid, int rootfolder, int selectmode, boolean multiselect, boolean showroot, String hideids)
	{
		// This overload leaves out the initial selection.
		return makeTreeJavascript(parent, subspace, hi_spaceid, hi_repost, title, subtitle, classid, rootfolder, selectmode, multiselect, showroot, hideids, null);
	}

}
