package com.lansadex.portalpages.admin.objmgr;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPCalendar;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.statichelpers.PTConfigHelper;
import com.lansadex.server.IPTJob;
import com.lansadex.server.IPTSchedule;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.tree.TreeConstants;
import com.lansadex.xpshared.htmlelements.HTMLException;

/**
 * Builds client script that opens an object-picker tree popup and, on submit, sends the browser to
 * an editor with the chosen object's IDs; also schedules one-off copies of jobs.
 */
public class StaticPTObjectHelpers
{
	/**
	 * This object holds the OpenLogger object, used by this class to output the various debug, error and other related messages
	 */
	
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.objmgr.StaticPTObjectHelpers");
	
	public static final String JAVASCRIPT_OPEN_TREE = "OpenTree";
	public static final String JAVASCRIPT_START_EDITOR = "StartEditor";

	/**
	 * This method returns the javascript necessary for spawning a tree from which the user may
	 * select the object with which to start the portlet editor
	 * @param _asOwner		The activity space for which we are doing the work
	 * @param _sURLToEditor		The URL to the page with which to attach this JavaScript
	 */
	public static XPStringBuilder GetJavaScriptForPortletEditor(AActivitySpace _asOwner, String _sURLToEditor)
	{
		//Define the location of our tree
		ASURL myTree = new ASURL(_asOwner);
		myTree.SetLinkCreateNewSpace("Tree", _asOwner);
		myTree.SetControl("StartTree");
		myTree.AddControlArgument("RootID", XPConvert.ToString(1));
		myTree.AddControlArgument("Multi", false);
		myTree.AddControlArgument("SelectMd", 2);
		myTree.AddControlArgument("SubmitMd", 2);
		// The tree calls back the function named here, so it must stay equal to the StartEditor43
		// function emitted below.
		myTree.AddControlArgument("Submit", "StartEditor43");
		myTree.AddControlArgument("Help", "PT_ChooseTemplateorWebService");
		
		//Define the filter according to classes that we want to see in the tree
		myTree.AddControlArgument("Filter",XPConvert.ToString(47) + "," + XPConvert.ToString(65536) + "," + XPConvert.ToString("{6BD5EA2D-544C-464B-8F08-33136FCAFD6E}") + "," + XPConvert.ToString("{61266621-F525-11D3-9BE3-0050DAC4C6FA}"));

		//Only display certain classes in the tree
		myTree.AddControlArgument("Class", "61,47");
		
		//Fill in the title of the tree
		myTree.AddControlArgument("Title", _asOwner.GetString(1985, "ptmsgs_portaladminmsgs"));
		
		//Fill in the SubTitle of the tree
		myTree.AddControlArgument("SubTitle", _asOwner.GetString(1988, "ptmsgs_portaladminmsgs"));
		
		//Make sure that this tree is unique, and not using the regular tree name
		myTree.SetSubSpaceKey(_asOwner.GetName());

		//Define our single return value
		XPStringBuilder sb = new XPStringBuilder(400);

		//--- Create the script ---
		sb.Append("\n");
		// Every helper here opens the tree into the window named '_blank1', so a second tree
		// reuses the same browser window.
		sb.Append("function OpenTree43()\n");
		sb.Append("{\n");
		sb.Append("    window.open('").Append(myTree.GetURLAsString()).Append("', '_blank1', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
		sb.Append("}\n");

		//--- Navigate to the portlet editor page :
		sb.Append("\n");
		sb.Append(" function StartEditor43(myArray)\n");
		sb.Append(" {\n");
		// Only the first selected item is used; an empty or missing selection does nothing.
		sb.Append("   if ((myArray) && (myArray.length > 0)) \n");
		sb.Append("   {\n");
		// The editor URL sits inside a single-quoted script string and parameters are joined with
		// '&', so it must already carry a query string and no unescaped single quote. The result
		// reads: window.location = '<url>&creatorCLASSID=' + myArray[0].ClassID+ '&creatorID=' +
		// myArray[0].ObjectID;
		sb.Append(" \twindow.location = '").Append(_sURLToEditor); //the editor URL
		sb.Append("&").Append("creatorCLASSID").Append("=").Append("' + myArray[0].").Append("ClassID").Append("+ '"); //class id
		sb.Append("&").Append("creatorID").Append("=").Append("' + myArray[0].").Append("ObjectID"); //object id
		sb.Append(";\n");
		sb.Append("   }\n");
		sb.Append(" }\n");

		return sb;
	}


	/**
	 * This method returns the javascript necessary for spawning a tree from which the user may
	 * select the template with which to start the page editor
	 * @param _asOwner		The activity space for which we are doing the work
	 * @param _sURLToEditor		The URL to the page with which to attach this JavaScript
	 */
	public static XPStringBuilder GetJavaScriptForPageEditor(AActivitySpace _asOwner, String _sURLToEditor)
	{
		//Define the location of our tree
		ASURL myNewTree = new ASURL(_asOwner);
		myNewTree.SetLinkCreateNewSpace("TemplateTree", _asOwner);
		myNewTree.SetControl("StartTree");
		myNewTree.AddControlArgument("RootID", 1);
		myNewTree.AddControlArgument("Multi", XPConvert.ToString(false));
		myNewTree.AddControlArgument("SelectMd", 2);
		myNewTree.AddControlArgument("SubmitMd", 2);
		
		//Fill in the title of the tree
		myNewTree.AddControlArgument("Title", _asOwner.GetString(315,"ptmsgs_portalbrowsingmsgs"));
		
		//Fill in the SubTitle of the tree
		myNewTree.AddControlArgument("SubTitle", _asOwner.GetString(316,"ptmsgs_portalbrowsingmsgs"));
		
		//Only display certain classes in the tree
		myNewTree.AddControlArgument("Class", 56);
		
		// Must match the StartEditor514 function emitted below.
		myNewTree.AddControlArgument("Submit", "StartEditor514");

		//Define our single return value
		XPStringBuilder sb = null;
		
		// If appending throws, the error is logged and whatever was built so far is returned, not
		// rethrown; sb stays null only if the builder itself fails.
		try
		{			
			sb = new XPStringBuilder(400);
			
			//--- Create the script ---
			sb.Append("\n");
			sb.Append("function OpenTree514()\n");
			sb.Append("{\n");
			sb.Append("    window.open('").Append(myNewTree.GetURLAsString()).Append("', '_blank1', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
			sb.Append("}\n");
			
			//--- Navigate to the page editor :
			sb.Append("\n");
			sb.Append(" function StartEditor514(myArray)\n");
			sb.Append(" {\n");
			sb.Append("   if ((myArray) && (myArray.length > 0)) \n");
			sb.Append("   {\n");
			sb.Append(" \twindow.location = '").Append(_sURLToEditor); //the editor URL
			// Appends '&ptID=' plus the ObjectID and '&inherit=' plus the Inherit flag of the
			// first selected item.
			sb.Append("&").Append("ptID").Append("=").Append("' + myArray[0].").Append("ObjectID").Append("+ '"); //object id
			sb.Append("&").Append("inherit").Append("=").Append("' + myArray[0].").Append("Inherit");
			sb.Append(";\n");
			sb.Append("   }\n");
			sb.Append(" }\n");
		}
		catch (HTMLException he)
		{
			log.Error(he, "StaticPTObjectHelpers::GetJavaScriptForPageEditor The following error occured when trying to display the JavaScript: " + he.getMessage());
		}
		return sb;
	}


	/**
	 * This method returns the javascript necessary for spawning a tree from which the user may
	 * select the template with which to start the community editor
	 * @param _asOwner		The activity space for which we are doing the work
	 * @param _sURLToEditor		The URL to the page with which to attach this JavaScript
	 */
	public static XPStringBuilder GetJavaScriptForCommunityEditor(AActivitySpace _asOwner, String _sURLToEditor)
	{
		//Define the location of our tree
		ASURL myNewTree = new ASURL(_asOwner);
		myNewTree.SetLinkCreateNewSpace("TemplateTree", _asOwner);
		myNewTree.SetControl("StartTree");
		myNewTree.AddControlArgument("RootID", 1);
		myNewTree.AddControlArgument("Multi", XPConvert.ToString(false));
		myNewTree.AddControlArgument("SelectMd", 2);
		myNewTree.AddControlArgument("SubmitMd", 2);
		
		//Fill in the title of the tree
		myNewTree.AddControlArgument("Title", _asOwner.GetString(1877,"ptmsgs_portalbrowsingmsgs"));
		
		//Fill in the SubTitle of the tree
		myNewTree.AddControlArgument("SubTitle", _asOwner.GetString(1878,"ptmsgs_portalbrowsingmsgs"));
		
		//Only display certain classes in the tree
		myNewTree.AddControlArgument("Class", 54);
		
		// Must match the StartEditor512 function emitted below.
		myNewTree.AddControlArgument("Submit", "StartEditor512");

		//Define our single return value
		XPStringBuilder sb = null;

		try
		{
			sb = new XPStringBuilder(400);
			//--- Create the script ---
			sb.Append("\n");
			sb.Append("function OpenTree512()\n");
			sb.Append("{\n");
			sb.Append("    window.open('").Append(myNewTree.GetURLAsString()).Append("', '_blank1', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
			sb.Append("}\n");

			//--- Navigate to the community editor :
			sb.Append("\n");
			sb.Append(" function StartEditor512(myArray)\n");
			sb.Append(" {\n");
			sb.Append("   if ((myArray) && (myArray.length > 0)) \n");
			sb.Append("   {\n");
			sb.Append(" \twindow.location = '").Append(_sURLToEditor); //the editor URL
			sb.Append("&").Append("ctID").Append("=").Append("' + myArray[0].").Append("ObjectID").Append("+ '"); //object id
			sb.Append("&").Append("inherit").Append("=").Append("' + myArray[0].").Append("Inherit");
			sb.Append(";\n");
			sb.Append("   }\n");
			sb.Append(" }\n");
		}
		catch(HTMLException he)
		{
			log.Error(he, "StaticPTObjectHelpers::GetJavaScriptForCommunityEditor The following error occured when trying to display the JavaScript: " + he.getMessage());
		}
		return sb;
	}


	/**
	 * This method returns the javascript necessary for spawning a tree from which the user may
	 * select the data source or web service with which to start the remote editor
	 * @param _asOwner		The activity space for which we are doing the work
	 * @param _sURLToEditor		The URL to the page with which to attach this JavaScript
	 * @param _nClassID	The type of object we really want from this tree
	 */
	public static XPStringBuilder GetJavaScriptForRemoteEditor(AActivitySpace _asOwner, int _nClassID, String _sURLToEditor, String _sProvCLSID, String _sProvEngName)
	{
		// Class 38 with provider CLSID X gives "35,65536,1,X"; any other class gives
		// "47,65536,1,X".
		String sFilter= "";
		if (38 == _nClassID)
		{
			sFilter += "35," ;
			sFilter += "65536,";
		}
		else
		{
			sFilter += "47," ;
			sFilter += "65536,";
		}

		sFilter += "1,";
		sFilter += _sProvCLSID;

		//Define the location of our tree
		ASURL myTree = new ASURL(_asOwner);
		myTree.SetLinkCreateNewSpace("Tree", _asOwner);
		myTree.SetControl("StartTree");
		myTree.AddControlArgument("RootID", XPConvert.ToString(1));
		myTree.AddControlArgument("Multi", false);
		myTree.AddControlArgument("SelectMd", 2);
		myTree.AddControlArgument("SubmitMd", 2);
		myTree.AddControlArgument("Filter", sFilter);
		// Function names join class ID and provider engine name, e.g. 38 and "Foo" give
		// StartEditor38Foo and OpenTree38Foo. The name must form a valid script identifier and
		// differ per provider so several editors can share one page.
		myTree.AddControlArgument("Submit", "StartEditor" + _nClassID + _sProvEngName);
		myTree.SetSubSpaceKey(_asOwner.GetName());

		if(38 == _nClassID)
		{
			myTree.AddControlArgument("Help", "PT_ChooseDataSource");			
			myTree.AddControlArgument("Class", 35);			
			myTree.AddControlArgument("Title", _asOwner.GetString(1983, "ptmsgs_portaladminmsgs"));			
			myTree.AddControlArgument("SubTitle", _asOwner.GetString(1986, "ptmsgs_portaladminmsgs"));			
		}
		else
		{
			myTree.AddControlArgument("Help", "PT_ChooseWebService");			
			myTree.AddControlArgument("Class", 47);			
			myTree.AddControlArgument("Title", _asOwner.GetString(1984, "ptmsgs_portaladminmsgs"));			
			myTree.AddControlArgument("SubTitle", _asOwner.GetString(1987, "ptmsgs_portaladminmsgs"));
		}

		//Define our single return value
		XPStringBuilder sb = new XPStringBuilder(400);

		//--- Create the script ---
		sb.Append("\n");
		sb.Append("function OpenTree" + _nClassID + _sProvEngName + "()\n");
		sb.Append("{\n");
		sb.Append("    window.open('").Append(myTree.GetURLAsString()).Append("', '_blank1', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
		sb.Append("}\n");

		//--- Navigate to the remote editor :
		sb.Append("\n");
		sb.Append(" function StartEditor" + _nClassID + _sProvEngName + "(myArray)");
		sb.Append(" {");
		sb.Append("   if ((myArray) && (myArray.length > 0)) \n");
		sb.Append("   {");
		// Class 38 passes the chosen object as dataSourceID; every other class passes it as
		// webServiceID.
		if (38 == _nClassID)
		{
			sb.Append(" \twindow.location = '").Append(_sURLToEditor); //the editor URL
			sb.Append("&").Append("dataSourceID").Append("=").Append("' + myArray[0].").Append("ObjectID").Append(";");
		}
		else
		{
			sb.Append(" \twindow.location = '").Append(_sURLToEditor); //the editor URL
			sb.Append("&").Append("webServiceID").Append("=").Append("' + myArray[0].").Append("ObjectID").Append(";");
		}
		sb.Append("   }");
		sb.Append(" }");
		return sb;
	}


	/**
	 * This method starts the jobs with the given IDs
	 * @param nJobIDs		The array of job IDs we are to run
	 * @param asOwner		The activity space for which we are doing the work
	 */
	public static void RunJobsOnce(int[] nJobIDs, AActivitySpace asOwner)
	{
		
		//Get a pointer to our session
		IPTSession ptSession = (IPTSession)asOwner.GetUserSession();

		// A null or empty array does nothing, though the session is still fetched.
		if ((nJobIDs != null) && (nJobIDs.length > 0))
		{
			// Loop through all our Job IDs
			for (int i = 0; i < nJobIDs.length; i++)
			{
				try
				{
					// Pull in the JOB and save the name
					IPTJob ptJob = (IPTJob)ptSession.GetObjectManagers(256).Open(nJobIDs[i], false);
					String strJobName = ptJob.GetLocalizedName();

					// Clone the job with a new name, so it will be runnable again
					int intNewJobID = ptSession.GetObjectManagers(256).Clone(nJobIDs[i], strJobName + asOwner.GetString(1989, "ptmsgs_portaladminmsgs"));

					// Open up the newly clone job for editing and make sure it will be run once and deleted when done
					ptJob = (IPTJob)ptSession.GetObjectManagers(256).Open(intNewJobID, true);
					try
					{
					// The clone removes itself after its run, so repeated calls don't pile up
					// copies.
					ptJob.SetDeleteWhenDone(true);

					// Extract the schedule, this will allow us to set out custom data
					IPTSchedule ptSchedule = ptJob.GetSchedule();

					// Create the date for the next run
					XPCalendar myCalendar = XPCalendar.GetInstance(1999, 12, 31);
					// The same timestamp serves as both the job's next-run setting and the
					// schedule start.
					XPDateTime xpdtNextRun = myCalendar.GetTime();
	
					// Set the schedule to run once
					ptSchedule.SetScheduleType(1);

					// Set the next run to a time in 1999, then set the start of the schedule to that time
					ptJob.SetSettings(1, xpdtNextRun);
					ptSchedule.SetStartTimestamp(xpdtNextRun);

					//Store the schedule
					ptJob.Store();
					}
					finally
					{
						// Unlock after Store or on failure, since the clone was opened for editing above.
						ptJob.UnlockObject();
					}
				}
				catch(Exception e)
				{
					// Any failure stops the loop. Earlier jobs are already cloned and scheduled,
					// later IDs are never processed, and a clone made earlier in this pass is left
					// as is. The logged text uses the user's language setting; the thrown message
					// uses the activity space's string followed by the job ID.
					XPResourceManager rm = PTConfigHelper.GetResourceManager();
					String _strLangID = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strLanguage", asOwner);
					log.Error(e, XPResourceManager.FormatMessage(rm.GetString(1267,"ptmsgs_portaladminmsgs", _strLangID), new Integer(nJobIDs[i])));
					throw new XPException(asOwner.GetString(1267,"ptmsgs_portaladminmsgs") + nJobIDs[i],e);
				}
			}
		}
	}
}
