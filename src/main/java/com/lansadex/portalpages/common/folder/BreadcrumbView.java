/*
 * Renders a folder breadcrumb trail. Display emits a 1x25 spacer image followed by the path that
 * GetBreadcrumbPath builds: every folder but the last is a link that calls the openFolder script,
 * and the last is plain text. DisplayJavascript supplies openFolder, which sends the browser to
 * the owning activity space's OpenSubFolder control with the chosen id as subfolderID. Init must
 * run first, because both display methods read the model and owner it stores.
 */
package com.lansadex.portalpages.common.folder;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringTokenizer;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlconstructs.ConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTBreadcrumbPath;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLScript;

public class BreadcrumbView implements IView
{
	private static OpenLogger log = OpenLogService.GetLogger(
			OpenLogService.GetComponent("Portal_Common"),
			"com.lansadex.portalpages.common.folder.BreadcrumbView");

    // Strings
    public static final String       STR_MVC_CLASS_NAME              = "Breadcrumb";

    // JavaScript strings
    public static final String JAVASCRIPT_OPEN_FOLDER = "openFolder";   // Javascript functions

    // Members
    protected AActivitySpace				m_asOwner;					// The activity space this view is contained in
    /**
     * Typed view of the model passed to Init; its GetPath and GetParentFolderIDs feed the
     * breadcrumb.
     */
    protected IFolderModelRO				m_asModel;					// The Model.


    /*************************************************************************
     * Implementation of IView methods.
     *************************************************************************/
    public Object Create()
    {
        return new BreadcrumbView();
    }

    public HTMLElement Display()
    {
        HTMLElementCollection myGroup = new HTMLElementCollection();
        HTMLElement result = myGroup;

        try
        {
            PTConstruct myConstruct = ConstructFactory.GetConstruct(PTImageType.SPACER);
            HTMLImg mySpacer = (HTMLImg)myConstruct.GetHTMLElement();
            mySpacer.SetHeight("25");
            mySpacer.SetWidth("1");
            mySpacer.SetAlign("middle");

            myGroup.AddInnerHTMLElement(mySpacer);
            // If building the path throws, the error is logged and the group is returned holding
            // only the spacer.
            myGroup.AddInnerHTMLElement(GetBreadcrumbPath().GetPathAsHTMLElement());
        }
        catch (Exception e)
        {
            log.Error(e, "Error creating Breadcrumb Section.");
        }
        return result;

    }

    public HTMLScript DisplayJavascript()
    {
        HTMLScript script = new HTMLScript("text/javascript");
        // Links back to the same activity space, using its cached instance and routing to the
        // OpenSubFolder control.
        ASURL asOpenSubFolderURL = new ASURL(m_asOwner);

        asOpenSubFolderURL.SetLinkGetCachedSpace(m_asOwner);
        asOpenSubFolderURL.SetControl("OpenSubFolder");
        // Construct the openFolder function.
        XPStringBuilder sb = new XPStringBuilder(200);
        sb.Append("\n").Append("function ").Append(JAVASCRIPT_OPEN_FOLDER).Append("(folderID)").Append("\n");
        sb.Append("{").Append("\n");
        // The generated line reads window.location = '<url>&subfolderID=' + folderID, so the
        // clicked folder's id is added after an '&' as the subfolderID parameter.
        sb.Append("\t\twindow.location = '").Append(asOpenSubFolderURL.GetURLAsString()).Append("&").Append("subfolderID").Append("=' + folderID;").Append("\n");
        sb.Append("}").Append("\n");

        // Add the inner Javascript.
        try
        {
            script.AddInnerHTMLString(sb.ToString());
        }
        catch(HTMLException he)
        {
            log.Error("DisplayJavascript: Failed to add 'openFolder' javascript function to page. " + he);
        }
        return script;


    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public void Init(IModelRO model, AActivitySpace parent)
    {
        // The cast throws ClassCastException for a model that does not implement IFolderModelRO.
        m_asModel = (IFolderModelRO)model;
        m_asOwner = parent;
    }

    /*=========================================================================
     * Protected Methods
     *=======================================================================*/
    /**
     * Method GetBreadcrumbPath() -
     * 		Builds the breadcrumb from the model's folder path. Every folder
     * 		except the last one is a link that opens that folder.
     *
     * @return PTBreadcrumbPath Returns the breadcrumb path, empty if there are
     *          more folder names than parent folder ids.
     */
    protected PTBreadcrumbPath GetBreadcrumbPath()
    {
    	        PTBreadcrumbPath myCrumbs = new PTBreadcrumbPath();
        // The subfolder path has the folder names in it.
        XPStringTokenizer stPath = new XPStringTokenizer(m_asModel.GetPath(), "\\");
        // IDs are paired with the names by position, so oIDs[i] is taken as the id of the i-th
        // folder name.
        Object [] oIDs = m_asModel.GetParentFolderIDs();

        // With fewer ids than names the pairing is impossible, so the error is logged and an empty
        // breadcrumb is returned. Surplus ids are allowed and are simply not read.
        if (oIDs.length < stPath.GetTokenCount())
        {
            log.Error("There are more parent names (" + stPath.GetTokenCount() +
                "than ids (" + oIDs.length + ").");
        }
        else
        {
            int i = 0;
            // The token count is read once before the loop and marks which token is the last.
            int end = stPath.GetTokenCount();
            // loop on the path.
            while (stPath.HasMoreTokens())
            {
                // If this is not the last path
                if (i < end-1)
                {
                    // The href is only "#". The onclick returns false so the browser does not
                    // follow it, and openFolder does the navigation instead.
                    HTMLAnchor myAnchor = new HTMLAnchor("#");
                    // For path Root\Docs\Reports with ids 1, 7, 12, this yields Root calling
                    // openFolder('1') and Docs calling openFolder('7'). Reports then becomes plain
                    // text, and id 12 is never read.
                    myAnchor.SetOnClick(JAVASCRIPT_OPEN_FOLDER + "('" + XPConvert.ToString(oIDs[i++]) + "'); return false;");
                    myAnchor.AddInnerHTMLEncodedString(stPath.GetNextToken());
                    myCrumbs.appendAnchorItem(myAnchor);
                }
                else
                {
                    // The last name is HTML-encoded here as text, matching the encoding
                    // AddInnerHTMLEncodedString gives the link names.
                    myCrumbs.appendTextItem(XPHttpUtility.HtmlEncode(stPath.GetNextToken()));
                    i++;
                }
            }
        }
        return myCrumbs;
    }

}
