package com.lansadex.portalpages.admin.objmgr;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.ptutilities.ILansadexUtilitiesModelRO;
import com.lansadex.portalpages.admin.serversettings.IServerSettingsModelRO;
import com.lansadex.portalpages.browsing.settings.ISettings;
import com.lansadex.portalpages.common.folder.IFolderModelRO;
import com.lansadex.portalpages.common.uiparts.NavigationCommonHelpers;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.ClassTypeDescManager;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.providerframework.ClassIDProvCLSIDPair;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.providerframework.IProvInfo;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.opener.PTOpenerLinks;
import com.lansadex.portaluiinfrastructure.statichelpers.PTConfigHelper;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.opener.OpenerLinks;
import com.lansadex.uiinfrastructure.tree.TreeConstants;
import com.lansadex.xpshared.htmlconstructs.ConstructFactory;
import com.lansadex.xpshared.htmlconstructs.ConstructStaticHelpers;
import com.lansadex.xpshared.htmlconstructs.PTBannerType;
import com.lansadex.xpshared.htmlconstructs.PTButtonType;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLSpan;

/**
 * ObjMgrHeaderView is a displaying view that displays the header section of the
 * communities and folders activity space.
 *
 */
public class ObjMgrHeaderView
    implements IView
{
      /**
       * One logger is shared by all instances; Display and the static DoDisplayJavascript both
       * write to it.
       */
      private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
          "com.lansadex.portalpages.admin.objmgr.ObjMgrHeaderView");

    /// <summary>Name of MVC class</summary>
    public static final String STR_MVC_CLASS_NAME = "ObjMgrHeader";

    /// <summary>javascript submit by POST command</summary>
    public static final String JAVASCRIPT_SUBMIT_BY_POST = "submitNoRefresh";
    /// <summary>javascript create command</summary>
    public static final String JAVASCRIPT_CREATE = "create";
    /// <summary>javascript utility command</summary>
    public static final String JAVASCRIPT_UTILITY = "utility";
    /// <summary>javascript open folder command</summary>
    public static final String JAVASCRIPT_OPEN_FOLDER = "openFolder";
    /// <summary>javascript expand type command</summary>
    public static final String JAVASCRIPT_EXPAND_TYPE = "expand";
    /// <summary>javascript check delete command</summary>
    public static final String JAVASCRIPT_DELETE = "checkDelete";
    /// <summary>javascript edit security command</summary>
    public static final String JAVASCRIPT_SECURITY = "editSecurity";
    /// <summary>javascript subscribe command</summary>
    public static final String JAVASCRIPT_SUBSCRIBE = "subscribe";
    /// <summary>javascript migrate command</summary>
    public static final String JAVASCRIPT_MIGRATE = "migrateItems";
    /// <summary>javascript edit folder command</summary>
    public static final String JAVASCRIPT_EDIT_FOLDER = "editFolder";
    /// <summary>javascript edit profile command</summary>
    public static final String JAVASCRIPT_EDIT_PROFILE = "editProfile";
    /// <summary>javascript send invitation command</summary>
    public static final String JAVASCRIPT_SEND_INVITATION = "sendInvitation";
    /// <summary>javascript run once command</summary>
    public static final String JAVASCRIPT_RUN_ONCE = "runOnce";
    /// <summary>javascript enable command</summary>
    public static final String JAVASCRIPT_ENABLE = "enable";
    /// <summary>javascript tree submit command</summary>
    public static final String JAVASCRIPT_TREE_SUBMIT = "treeSubmit";
    /// <summary>javascript open folder tree command</summary>
    public static final String JAVASCRIPT_OPEN_FOLDER_TREE = "openFolderTree";

    /// <summary>javascript check folders selected command</summary>
    public static final String JAVASCRIPT_CHECK_FOLDERS_SELECTED = "checkFoldersSelected";
    /// <summary>javascript check single folder selected command</summary>
    public static final String JAVASCRIPT_CHECK_SINGLE_FOLDER_SELECTED = "checkSingleFolderSelected";
    /// <summary>javascript check objects selected command</summary>
    public static final String JAVASCRIPT_CHECK_OBJECTS_SELECTED = "checkObjectsSelected";
    /// <summary>javascript get input value command</summary>
    public static final String JAVASCRIPT_GET_INPUT_VALUE = "getInputValue";
    /// <summary>javascript get first input command</summary>
    public static final String JAVASCRIPT_GET_FIRST_INPUT = "getFirstSelectedObject";
    /// <summary>javascript get first input with subtype command</summary>
    public static final String JAVASCRIPT_GET_FIRST_INPUT_WITH_SUBTYPE = "getFirstSelectedObject2";
    /// <summary>javascript get first input with count command</summary>
    public static final String JAVASCRIPT_GET_FIRST_INPUT_WITH_COUNT = "getFirstSelectedObject3";
    /// <summary>javascript get only input command</summary>
    public static final String JAVASCRIPT_GET_ONLY_INPUT = "getOnlySelectedObject";
    /// <summary>javascript get folders and objects selected string command</summary>
    public static final String JAVASCRIPT_GET_FOLDERS_AND_OBJECTS_SELECTED_STRING = "getFoldersAndObjectsString";
    /// <summary>javascript get all objects selected string command</summary>
    public static final String JAVASCRIPT_GET_ALL_OBJECTS_SELECTED_STRING = "getAllObjectsString";
    /// <summary>javascript get folders selected string command</summary>
    public static final String JAVASCRIPT_GET_FOLDERS_SELECTED_STRING = "getFoldersString";
    /// <summary>javascript get object selected string command</summary>
    public static final String JAVASCRIPT_GET_OBJECT_SELECTED_STRING = "getObjectString";
    /// <summary>javascript get num objects selected command</summary>
    public static final String JAVASCRIPT_GET_NUM_OBJECTS_SELECTED = "getNumObjectsSelected";
    /// <summary>javascript get num object selected command</summary>
    public static final String JAVASCRIPT_GET_NUM_OBJECT_SELECTED = "getNumObjectSelected";
        /// <summary>javascript community selected command</summary>
        public static final String JAVASCRIPT_COMMUNITY_SELECTED = "CommunitySelected";
        
    /// <summary>Tree type: Copy</summary>
    public static final int TREE_TYPE_COPY = 0; 
    /// <summary>Tree type: Move</summary>
    public static final int TREE_TYPE_MOVE = 1;   
    /// <summary>Max number of selected items</summary>
    public static final int MAX_SELECTED_ITEMS = 15;   

    /// <summary>javascript variable: varTreeType</summary>
    public static final String JAVASCRIPT_TREE_TYPE = "varTreeType";

    /// <summary>input: in_hi_FolderTreeID</summary>
    public static final String HTML_INPUT_FOLDER_TREE_ID = "in_hi_FolderTreeID";
    /// <summary>input: in_hi_Comment</summary>
    public static final String HTML_INPUT_COMMENT = "in_hi_Comment";
    /// <summary>input: in_hi_Enable</summary>
    public static final String HTML_INPUT_ENABLE = "in_hi_Enable";
        /// <summary>input: in_se_CreateSelect</summary>
        public static final String HTML_INPUT_CREATE_SELECT = "in_se_CreateSelect";
        /// <summary>input: in_se_UtilitiesSelect</summary>
        public static final String HTML_INPUT_UTILITIES_SELECT = "in_se_UtilitiesSelect";
        /// <summary>input: in_hi_FolderName</summary>
        public static final String HTML_INPUT_FOLDERNAME = "in_hi_FolderName";
        /// <summary>input: in_hi_FolderDesc</summary>
        public static final String HTML_INPUT_FOLDERDESC = "in_hi_FolderDesc";
        /// <summary>input: in_hi_CommSelected</summary>
     public static final String HTML_INPUT_COMMSELECTED = "in_hi_CommSelected";

    /// <summary>AS Owning this view</summary>
    private AActivitySpace m_asOwner;
    /// <summary>Model</summary>
    private IFolderModelRO m_asModel;
    /// <summary>Object manager Model</summary>
    private IObjMgrModelRO m_asObjModel;
        /// <summary>LansadexUtilities Model</summary>
        private ILansadexUtilitiesModelRO m_asPUModel;
        /// <summary>ServerSettingsModel Model</summary>
         private IServerSettingsModelRO m_asServerModel;
    /**
     * Constructor
     */
    public ObjMgrHeaderView()
    {}

    /**
     * Overridden method to return an instance of this view.
     * @return .
     */
    public Object Create()
    {
        // Returns an uninitialized view. Init must run before Display or DisplayJavascript.
        return new ObjMgrHeaderView();
    }

    /**
     * Returns HTML content to create these nested constructs.
     * <br><i>Note:</i> This method is to be kept synchronized with
     * DisplayJavaScript which adds the javascript functions to support
     * the onclick's on the nested constructs.
     * @return .
     */
    public HTMLElement Display()
    {       
        // The HTMLElementCollection the elements on this page.
        HTMLElementCollection myGroup = new HTMLElementCollection();
        // The HTMLElement to be returned by this method.
        HTMLElement result = myGroup;

        // The whole header is built inside one try, so any exception discards the partly built
        // header and shows only the error text.
        try{
            // Define the hidden inputs on this page 
            AddHiddenInputs(myGroup, m_asModel, m_asObjModel);

            // Our main action bar construct
            PTConstruct myConstruct;

            // Folder Location Bar

            // begin content within folder container
            // nested folder container header
            myConstruct = UIConstructFactory.GetConstruct(PTBannerType.FOLDER, true, m_asOwner);
            // Set the Folder Name in the title
            myConstruct.ReplaceNestedElementsWithHTMLEncodedString(PTBannerType.FOLDER.TITLE_ELEMENT_NAME, m_asModel.GetCurrentFolderName());

            // If we are a subportal, light up this icon
            if (m_asObjModel.GetCurrentFolderIsSubportal()) {
                // Ask the construct factory for the image construct
                PTConstruct myImageConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_FOLDER_SUBPORTAL_OPEN,
                    true, m_asOwner);
                // Get back the image itself
                HTMLImg myImg = (HTMLImg)myImageConstruct.GetHTMLElement();
                // Replace the icon with the current folder type image
                myConstruct.ReplaceNestedElementsWithElement(PTBannerType.FOLDER.FOLDER_IMG_CONTAINER_ELEMENT_NAME, myImg);
            } else if (m_asObjModel.GetCurrentFolderIsCommunity()) {
                // If we are a community, light up this icon
                // Ask the construct factory for the image construct
                PTConstruct myImageConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_FOLDER_COMMUNITY_OPEN,
                        true, m_asOwner);
                // Get back the image itself
                HTMLImg myImg = (HTMLImg)myImageConstruct.GetHTMLElement();
                // Replace the icon with the current folder type image
                myConstruct.ReplaceNestedElementsWithElement(PTBannerType.FOLDER.FOLDER_IMG_CONTAINER_ELEMENT_NAME, myImg);
            }
                        
            // cache these so they don't get queried again and again
            int nParentFolderID = m_asModel.GetParentFolderID();
            int nCurrentFolderID = m_asModel.GetCurrentFolderID();

            // Fill in the expand / collapse nested element if we are not at the top of the tree.
            if (nCurrentFolderID != 1) {
                // only display the link if we are not at the very top of the tree.
                if (m_asObjModel.GetAreAllObjectsExpanded()) {
                    // Localized string to display for the button
                    String strCollapseAll = m_asOwner.GetString(2164, "ptmsgs_portaladminmsgs");
                    // Ask the construct factory for the image construct
                    PTConstruct myImageConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_COLLAPSE_ALL,
                        true, m_asOwner);
                    // Get back the image itself
                    HTMLImg myImg = (HTMLImg)myImageConstruct.GetHTMLElement();
                    // Set several image properties
                    myImg.SetAlt(strCollapseAll);
                    myImg.SetAlign("absmiddle");
                    // Get back the anchor itself and set its javascript backing call, HREF and title
                    HTMLAnchor myAnchor = ConstructStaticHelpers.GetJavascriptAnchor("", "postToSelf(61)");
                    // When all types are expanded, this anchor posts 61 under the collapse text;
                    // the else branch posts 60 under the expand text.
                    myAnchor.SetTitle(strCollapseAll);
                    // Add the image itself to this anchor
                    myAnchor.AddInnerHTMLElement(myImg);
                    // Create a span to put the localized HTML inside of
                    HTMLSpan myTextSpan = new HTMLSpan();
                    // Give this span the plain action bar text style
                    myTextSpan.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
                    // Add the span to the anchor
                    myAnchor.AddInnerHTMLElement(myTextSpan);
                    // Add this anchor to the folder banner
					myConstruct.AddElementToNestedElement(PTBannerType.FOLDER.EXTENDABLE_CELL_ELEMENT_NAME, myAnchor);
                } else {
                    // Localized string to display for the button
                    String strExpandAll = m_asOwner.GetString(2163, "ptmsgs_portaladminmsgs");
                    // Ask the construct factory for the image construct
                    PTConstruct myImageConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_EXPAND_ALL,
                        true, m_asOwner);
                    // Get back the image itself
                    HTMLImg myImg = (HTMLImg)myImageConstruct.GetHTMLElement();
                    // Set several image properties
                    myImg.SetAlt(strExpandAll);
                    myImg.SetAlign("absmiddle");
                    // Get back the anchor itself and set its javascript backing call, HREF and title
                    HTMLAnchor myAnchor = ConstructStaticHelpers.GetJavascriptAnchor("", "postToSelf(60)");
                    myAnchor.SetTitle(strExpandAll);
                    // Add the image itself to this anchor
                    myAnchor.AddInnerHTMLElement(myImg);
                    // Create a span to put the localized HTML inside of
                    HTMLSpan myTextSpan = new HTMLSpan();
                    // Give this span the plain action bar text style
                    myTextSpan.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
                    // Add the span to the anchor
                    myAnchor.AddInnerHTMLElement(myTextSpan);
                    // Add this anchor to the folder banner
					myConstruct.AddElementToNestedElement(PTBannerType.FOLDER.EXTENDABLE_CELL_ELEMENT_NAME, myAnchor);
                }
            }

            // Declared once and reassigned by every button block below. Each block sets both
            // before using them.
            PTConstruct myButtonConstruct;
            HTMLAnchor myAnchor;
            if (m_asObjModel.GetCurrentFolderIsCommunity()){
                // Get the button title
                String strEditThisCommunity = m_asOwner.GetString(1241, "ptmsgs_portaladminmsgs");
                // Adding the caller anchor element
                String strOpenCommunityURL = PTOpenerLinks.GetOpenerURLOpenObjID(512, m_asObjModel.GetCommunityID(-1), 1, m_asOwner);
    
                // Ask the construct factory for the button construct
                myButtonConstruct = UIConstructFactory.GetConstruct(PTButtonType.EDIT_FOLDER_DIR_ACTIONBAR,
                    true, m_asOwner);
                // Add alt text info
                ConstructFactory.SetAltOnButtonImages(myButtonConstruct, strEditThisCommunity);
                // Add the title information
                ConstructFactory.SetTitleOnButtonImages(myButtonConstruct, strEditThisCommunity);
    
                // Set the HREF in the icon and title anchor
                myAnchor = (HTMLAnchor)myButtonConstruct.GetNestedElement(PTButtonType.EDIT_FOLDER_DIR_ACTIONBAR.ANCHOR_ELEMENT_NAME);
                // The community is opened through the opener for class 512, not through the folder
                // class 20 used in the else branch.
                myAnchor.SetHRef(strOpenCommunityURL);
                myAnchor.SetTitle(strEditThisCommunity);
    
                // Add the button construct to the folder location bar
				myConstruct.AddElementToNestedElement(PTBannerType.FOLDER.EXTENDABLE_CELL_ELEMENT_NAME, myButtonConstruct.GetHTMLElement());
            } else {
                // Get the button title
                String strEditThisFolder = m_asOwner.GetString(2481, "ptmsgs_portaladminmsgs");
                // Adding the caller anchor element
                String strEditThisFolderURL = PTOpenerLinks.GetOpenerURLOpenObjID(20, ((IFolderModelRO)m_asObjModel).GetCurrentFolderID(), 1, m_asOwner);

                // Ask the construct factory for the button construct
                myButtonConstruct = UIConstructFactory.GetConstruct(PTButtonType.EDIT_FOLDER_DIR_ACTIONBAR,
                    true, m_asOwner);
                // Add alt text info
                ConstructFactory.SetAltOnButtonImages(myButtonConstruct, strEditThisFolder);
                // Add the title information
                ConstructFactory.SetTitleOnButtonImages(myButtonConstruct, strEditThisFolder);

                // Set the HREF in the icon and title anchor
                myAnchor = (HTMLAnchor)myButtonConstruct.GetNestedElement(PTButtonType.EDIT_FOLDER_DIR_ACTIONBAR.ANCHOR_ELEMENT_NAME);
                // The object manager model is cast to IFolderModelRO here. This holds because Init
                // casts the same model to both interfaces.
                myAnchor.SetHRef(strEditThisFolderURL);
                myAnchor.SetTitle(strEditThisFolder);

                // Add the button construct to the folder location bar
				myConstruct.AddElementToNestedElement(PTBannerType.FOLDER.EXTENDABLE_CELL_ELEMENT_NAME, myButtonConstruct.GetHTMLElement());
            }
            

            // handle the "Go Up" button if this is not the root folder
            if (nParentFolderID != 0) {
                //Get the button title
                String strGoUp = m_asOwner.GetString(1251, "ptmsgs_portaladminmsgs");
                // Ask the construct factory for the button construct
                myButtonConstruct = UIConstructFactory.GetConstruct(PTButtonType.GO_UP, true, m_asOwner);
                // Set the alt text
                ConstructFactory.SetAltOnButtonImages(myButtonConstruct, strGoUp);
                // Add the title information
                ConstructFactory.SetTitleOnButtonImages(myButtonConstruct, strGoUp);
                // Set the javascript onClick function
                myAnchor = (HTMLAnchor)myButtonConstruct.GetNestedElement(PTButtonType.GO_UP.ANCHOR_ELEMENT_NAME);
                // "return false" keeps the anchor from following its href once openFolder has
                // navigated.
                myAnchor.SetOnClick(JAVASCRIPT_OPEN_FOLDER+"("+m_asModel.GetParentFolderID()+"); return false;");
                myAnchor.SetTitle(strGoUp);
                // Localizing the button title
                myButtonConstruct.ReplaceNestedElementsWithHTMLString(PTButtonType.GO_UP.TITLE_ELEMENT_NAME, strGoUp);
				
                // Add the button construct to the folder location bar
				myConstruct.AddElementToNestedElement(PTBannerType.FOLDER.EXTENDABLE_CELL_ELEMENT_NAME, myButtonConstruct.GetHTMLElement());
            }
            // handle the "Go Up" link if this is the Recycle Bin
            else if (nCurrentFolderID == 3) {
                // Ask the construct factory for the button construct
                myButtonConstruct = UIConstructFactory.GetConstruct(PTButtonType.GO_UP, true, m_asOwner);
                // Add the alt text information
                ConstructFactory.SetAltOnButtonImages(myButtonConstruct, m_asOwner.GetString(1236, "ptmsgs_portaladminmsgs"));
                // Add the title information
                ConstructFactory.SetTitleOnButtonImages(myButtonConstruct, m_asOwner.GetString(1236, "ptmsgs_portaladminmsgs"));
                // Set the javascript onClick function
                myAnchor = (HTMLAnchor)myButtonConstruct.GetNestedElement(PTButtonType.GO_UP.ANCHOR_ELEMENT_NAME);
                // Get this from the parent of the object
                AActivitySpace parentSpace = m_asOwner.GetParentSpace();
                // If the parent AS is a objstore browser ActivitySpace, set the HREF directly to it instead of
                // doing the open folder javascript.
                if (parentSpace != null && "ObjMgr".equals(parentSpace.GetName())) {
                    // Under an ObjMgr parent space, the link goes back to that space's cached
                    // state. Otherwise openFolder goes to the previous folder.
                    ASURL parentSpaceURL = new ASURL(m_asOwner);
                    parentSpaceURL.SetLinkGetCachedSpace(m_asOwner.GetParentSpace());
                    myAnchor.SetHRef(parentSpaceURL.GetURLAsString());
                } else {
                    myAnchor.SetOnClick(JAVASCRIPT_OPEN_FOLDER + "(" + m_asObjModel.GetPreviousFolderID() + "); return false;");
                }
                // Add Go Up and blank space to the end of the nested element.
                myButtonConstruct.AddHTMLStringToNestedElement(PTButtonType.GO_UP.TITLE_ELEMENT_NAME, 
                		m_asOwner.GetString(1236, "ptmsgs_portaladminmsgs")+"&nbsp;");

                // Add the button construct to the folder location bar
				myConstruct.AddElementToNestedElement(PTBannerType.FOLDER.EXTENDABLE_CELL_ELEMENT_NAME, myButtonConstruct.GetHTMLElement());
            }

           
            // Add the folder location bar stuff to the content.
            myGroup.AddInnerHTMLElement(myConstruct.GetHTMLElement());

            // Main two rows of action
            myConstruct = UIConstructFactory.GetConstruct(PTBannerType.DIRECTORY_ACTION_BAR, true, m_asOwner);

            // handle the create new row of items...
            if (m_asObjModel.HasAccessToCreateMenu()) {
                // GetCreateSelect always returns a collection holding at least the default option,
                // so the menu appears whenever HasAccessToCreateMenu is true.
                HTMLElement mySelect = GetCreateSelect();
                if (mySelect != null)
                {
					myConstruct.AddElementToNestedElement(PTBannerType.DIRECTORY_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME, mySelect);
                }
            }

            // Build the settings & utilities drop down list
            HTMLElement mySelect = GetSettingsUtilitiesSelect();
            // Null means no settings or utility item passed the checks, and the dropdown is left
            // out entirely.
            if (mySelect != null)
            {
				myConstruct.AddElementToNestedElement(PTBannerType.DIRECTORY_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME, mySelect);
            }

            // Logic for displaying various anchors in the banner
            if (nCurrentFolderID != 3) {

                //  MOVE MOVE MOVE MOVE MOVE MOVE MOVE MOVE MOVE MOVE MOVE MOVE MOVE MOVE MOVE MOVE
                // Ask the construct factory for the button construct
                myButtonConstruct =  UIConstructFactory.GetConstruct(PTButtonType.MOVE_DIR_ACTIONBAR, true, m_asOwner);
                // Add the alt text information
                ConstructFactory.SetAltOnButtonImages(myButtonConstruct, m_asOwner.GetString(1246, "ptmsgs_portaladminmsgs"));
                // Add the title information
                ConstructFactory.SetTitleOnButtonImages(myButtonConstruct, m_asOwner.GetString(1246, "ptmsgs_portaladminmsgs"));
                // Set the most basic call of the href
                myAnchor = (HTMLAnchor)myButtonConstruct.GetNestedElement(PTButtonType.MOVE_DIR_ACTIONBAR.ANCHOR_ELEMENT_NAME);
                // "#" together with an onclick that returns false keeps the page in place.
                // TREE_TYPE_MOVE is passed so that treeSubmit later posts the move.
                myAnchor.SetHRef("#");
                // Set the javascript onClick function
                myAnchor.SetOnClick(JAVASCRIPT_OPEN_FOLDER_TREE+"(document.mainform."+HTML_INPUT_FOLDER_TREE_ID+", "+TREE_TYPE_MOVE+
                    "); return false;");

                // Add the button construct to the page
				myConstruct.AddElementToNestedElement(PTBannerType.DIRECTORY_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME, myButtonConstruct.GetHTMLElement());
            }


            //  COPY COPY COPY COPY COPY COPY COPY COPY COPY COPY COPY COPY COPY COPY COPY COPY
            // Ask the construct factory for the button construct
            myButtonConstruct = UIConstructFactory.GetConstruct(PTButtonType.COPY_DIR_ACTIONBAR, true, m_asOwner);
            // Add the alt text information
            ConstructFactory.SetAltOnButtonImages(myButtonConstruct, m_asOwner.GetString(1247, "ptmsgs_portaladminmsgs"));
            // Add the title information
            ConstructFactory.SetTitleOnButtonImages(myButtonConstruct, m_asOwner.GetString(1247, "ptmsgs_portaladminmsgs"));
            // Set the most basic call of the href
            myAnchor = (HTMLAnchor)myButtonConstruct.GetNestedElement(PTButtonType.COPY_DIR_ACTIONBAR.ANCHOR_ELEMENT_NAME);
            // Copy appears in every folder, unlike Move, which folder 3 omits.
            myAnchor.SetHRef("#");

            // Set the javascript onClick function
            myAnchor.SetOnClick(JAVASCRIPT_OPEN_FOLDER_TREE+"(document.mainform."+HTML_INPUT_FOLDER_TREE_ID+", "+TREE_TYPE_COPY+
                "); return false;");
            // Add the button construct to the page
			myConstruct.AddElementToNestedElement(PTBannerType.DIRECTORY_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME, myButtonConstruct.GetHTMLElement());


            //  DELETE DELETE DELETE DELETE DELETE DELETE DELETE DELETE DELETE DELETE DELETE DELETE DELETE
            // Ask the construct factory for the button construct
            myButtonConstruct = UIConstructFactory.GetConstruct(PTButtonType.DELETE_DIR_ACTIONBAR, true, m_asOwner);
            // Add the alt text information
            ConstructFactory.SetAltOnButtonImages(myButtonConstruct, m_asOwner.GetString(1248, "ptmsgs_portaladminmsgs"));
            // Add the title information
            ConstructFactory.SetTitleOnButtonImages(myButtonConstruct, m_asOwner.GetString(1248, "ptmsgs_portaladminmsgs"));
            // Set the most basic call of the href
            myAnchor = (HTMLAnchor)myButtonConstruct.GetNestedElement(PTButtonType.DELETE_DIR_ACTIONBAR.ANCHOR_ELEMENT_NAME);
            // checkDelete is always emitted by DoDisplayJavascript, so this button needs no
            // condition.
            myAnchor.SetHRef("#");

            // Set the javascript onClick function
            myAnchor.SetOnClick(JAVASCRIPT_DELETE+"(); return false;");
            // Add the button construct to the page
			myConstruct.AddElementToNestedElement(PTBannerType.DIRECTORY_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME, myButtonConstruct.GetHTMLElement());

            //  SECURITY SECURITY SECURITY SECURITY SECURITY SECURITY SECURITY SECURITY SECURITY SECURITY
            // Ask the construct factory for the button construct
            myButtonConstruct = UIConstructFactory.GetConstruct(PTButtonType.SECURITY_DIR_ACTIONBAR, true, m_asOwner);
            // Add the alt text information
            ConstructFactory.SetAltOnButtonImages(myButtonConstruct, m_asOwner.GetString(1249, "ptmsgs_portaladminmsgs"));
            // Add the title information
            ConstructFactory.SetTitleOnButtonImages(myButtonConstruct, m_asOwner.GetString(1249, "ptmsgs_portaladminmsgs"));
            // Set the most basic call of the href
            myAnchor = (HTMLAnchor)myButtonConstruct.GetNestedElement(PTButtonType.SECURITY_DIR_ACTIONBAR.ANCHOR_ELEMENT_NAME);
            myAnchor.SetHRef("#");
            // Set the javascript onClick function
            myAnchor.SetOnClick(JAVASCRIPT_SECURITY+"(); return false;");
            // Add the button construct to the page
			myConstruct.AddElementToNestedElement(PTBannerType.DIRECTORY_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME, myButtonConstruct.GetHTMLElement());

            //  SUBSCRIBE SUBSCRIBE SUBSCRIBE SUBSCRIBE SUBSCRIBE SUBSCRIBE SUBSCRIBE SUBSCRIBE SUBSCRIBE
            // Ask the construct factory for the button construct
            myButtonConstruct = UIConstructFactory.GetConstruct(PTButtonType.BULK_ADD_DIR_ACTIONBAR, true, m_asOwner);
            // Add the alt text information
            ConstructFactory.SetAltOnButtonImages(myButtonConstruct, m_asOwner.GetString(2879, "ptmsgs_portaladminmsgs"));
            // Add the title information
            ConstructFactory.SetTitleOnButtonImages(myButtonConstruct, m_asOwner.GetString(2879, "ptmsgs_portaladminmsgs"));
            // Set the most basic call of the href
            myAnchor = (HTMLAnchor)myButtonConstruct.GetNestedElement(PTButtonType.BULK_ADD_DIR_ACTIONBAR.ANCHOR_ELEMENT_NAME);
            myAnchor.SetHRef("#");
            // Set the javascript onClick function
            myAnchor.SetOnClick(JAVASCRIPT_SUBSCRIBE+"(); return false;");
            // Add the button construct to the page
			myConstruct.AddElementToNestedElement(PTBannerType.DIRECTORY_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME, myButtonConstruct.GetHTMLElement());

            //  MIGRATE MIGRATE MIGRATE MIGRATE MIGRATE MIGRATE MIGRATE MIGRATE MIGRATE MIGRATE
            // Ask the construct factory for the button construct
            myButtonConstruct = UIConstructFactory.GetConstruct(PTButtonType.MIGRATE_OBJECTS_DIR_ACTIONBAR, true, m_asOwner);
            // Add the alt text information
            ConstructFactory.SetAltOnButtonImages(myButtonConstruct, m_asOwner.GetString(1250, "ptmsgs_portaladminmsgs"));
            // Add the title information
            ConstructFactory.SetTitleOnButtonImages(myButtonConstruct, m_asOwner.GetString(1250, "ptmsgs_portaladminmsgs"));
            // Set the most basic call of the href
            myAnchor = (HTMLAnchor)myButtonConstruct.GetNestedElement(PTButtonType.MIGRATE_OBJECTS_DIR_ACTIONBAR.ANCHOR_ELEMENT_NAME);
            myAnchor.SetHRef("#");
            // Set the javascript onClick function
            myAnchor.SetOnClick(JAVASCRIPT_MIGRATE+"(); return false;");
            // Add the button construct to the page
			myConstruct.AddElementToNestedElement(PTBannerType.DIRECTORY_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME, myButtonConstruct.GetHTMLElement());

            //  EDIT PROFILE EDIT PROFILE EDIT PROFILE EDIT PROFILE EDIT PROFILE EDIT PROFILE EDIT PROFILE EDIT PROFILE EDIT PROFILE
			if(m_asObjModel.GetHasDisplayedObjects(1)){
                // Ask the construct factory for the button construct
                myButtonConstruct = UIConstructFactory.GetConstruct(PTButtonType.EDIT_DIR_ACTIONBAR, true, m_asOwner);
                // Localizing the button title
                myButtonConstruct.ReplaceNestedElementsWithHTMLString(PTButtonType.EDIT_DIR_ACTIONBAR.TITLE_ELEMENT_NAME, m_asOwner.GetString(1240, "ptmsgs_portaladminmsgs"));
                // Add the alt text information
                ConstructFactory.SetAltOnButtonImages(myButtonConstruct, m_asOwner.GetString(1240, "ptmsgs_portaladminmsgs"));
                // Add the title information
                ConstructFactory.SetTitleOnButtonImages(myButtonConstruct, m_asOwner.GetString(1240, "ptmsgs_portaladminmsgs"));
                // Set the most basic call of the href
                myAnchor = (HTMLAnchor)myButtonConstruct.GetNestedElement(PTButtonType.EDIT_DIR_ACTIONBAR.ANCHOR_ELEMENT_NAME);
                // editProfile is emitted only when class 1 objects are displayed. This button
                // carries the same condition, so its onclick always has its function.
                myAnchor.SetHRef("#");
                // Set the javascript onClick function
                myAnchor.SetOnClick(JAVASCRIPT_EDIT_PROFILE+"(); return false;");
                // Add the button construct to the page
				myConstruct.AddElementToNestedElement(PTBannerType.DIRECTORY_ACTION_BAR.EXTENDABLE_CELL2_ELEMENT_NAME, myButtonConstruct.GetHTMLElement());
            }

            //  EDIT FOLDER EDIT FOLDER EDIT FOLDER EDIT FOLDER EDIT FOLDER EDIT FOLDER EDIT FOLDER EDIT FOLDER EDIT FOLDER
            if ((nCurrentFolderID != 3) && (!m_asObjModel.GetCurrentFolderIsCommunity() && m_asModel.GetSubFolderCount(1) > 0)){
                // Ask the construct factory for the button construct
                myButtonConstruct =  UIConstructFactory.GetConstruct(PTButtonType.EDIT_FOLDER_DIR_ACTIONBAR, true, m_asOwner);
                // Localizing the button title
                myButtonConstruct.ReplaceNestedElementsWithHTMLString(PTButtonType.EDIT_FOLDER_DIR_ACTIONBAR.TITLE_ELEMENT_NAME, m_asOwner.GetString(1239, "ptmsgs_portaladminmsgs"));
                // Add the alt text information
                ConstructFactory.SetAltOnButtonImages(myButtonConstruct, m_asOwner.GetString(1239, "ptmsgs_portaladminmsgs"));
                // Add the title information
                ConstructFactory.SetTitleOnButtonImages(myButtonConstruct, m_asOwner.GetString(1239, "ptmsgs_portaladminmsgs"));
                // Set the most basic call of the href
                myAnchor = (HTMLAnchor)myButtonConstruct.GetNestedElement(PTButtonType.EDIT_FOLDER_DIR_ACTIONBAR.ANCHOR_ELEMENT_NAME);
                // Shown only outside folder 3 and communities, and only when subfolders exist.
                // editFolder is emitted for every folder except 3, so the button's condition is
                // the narrower one.
                myAnchor.SetHRef("#");
                // Set the javascript onClick function
                myAnchor.SetOnClick(JAVASCRIPT_EDIT_FOLDER+"(); return false;");
                // Add the button construct to the page
				myConstruct.AddElementToNestedElement(PTBannerType.DIRECTORY_ACTION_BAR.EXTENDABLE_CELL2_ELEMENT_NAME, myButtonConstruct.GetHTMLElement());
            }

            // SEND INVITATION SEND INVITATION   SEND INVITATION   SEND INVITATION   SEND INVITATION
            if(m_asObjModel.GetHasDisplayedObjects(44)){
                // Ask the construct factory for the button construct
                myButtonConstruct = UIConstructFactory.GetConstruct(PTButtonType.SEND_TO_OTHERS, true, m_asOwner);
                // Localizing the button title
                myButtonConstruct.ReplaceNestedElementsWithHTMLString(PTButtonType.SEND_TO_OTHERS.TITLE_ELEMENT_NAME, m_asOwner.GetString(1242, "ptmsgs_portaladminmsgs"));
                // Add the alt text information
                ConstructFactory.SetAltOnButtonImages(myButtonConstruct, m_asOwner.GetString(1242, "ptmsgs_portaladminmsgs"));
                // Add the title information
                ConstructFactory.SetTitleOnButtonImages(myButtonConstruct, m_asOwner.GetString(1242, "ptmsgs_portaladminmsgs"));
                // Set the most basic call of the href
                myAnchor = (HTMLAnchor)myButtonConstruct.GetNestedElement(PTButtonType.SEND_TO_OTHERS.ANCHOR_ELEMENT_NAME);
                // sendInvitation is emitted under the same class 44 condition.
                myAnchor.SetHRef("#");
                // Set the javascript onClick function
                myAnchor.SetOnClick(JAVASCRIPT_SEND_INVITATION+"(); return false;");
                // Add the button construct to the page
				myConstruct.AddElementToNestedElement(PTBannerType.DIRECTORY_ACTION_BAR.EXTENDABLE_CELL2_ELEMENT_NAME, myButtonConstruct.GetHTMLElement());
            }

            // SELECT SELECT SELECT SELECT SELECT SELECT SELECT SELECT SELECT SELECT SELECT SELECT SELECT
            if(m_asObjModel.GetHasDisplayedObjects(256)){
                // Ask the construct factory for the button construct
                myButtonConstruct = UIConstructFactory.GetConstruct(PTButtonType.SELECT, true, m_asOwner);
                // Localizing the button title
                myButtonConstruct.ReplaceNestedElementsWithHTMLString(PTButtonType.SELECT.TITLE_ELEMENT_NAME, m_asOwner.GetString(1243, "ptmsgs_portaladminmsgs"));
                // Add the alt text information
                ConstructFactory.SetAltOnButtonImages(myButtonConstruct, m_asOwner.GetString(1243, "ptmsgs_portaladminmsgs"));
                // Add the title information
                ConstructFactory.SetTitleOnButtonImages(myButtonConstruct, m_asOwner.GetString(1243, "ptmsgs_portaladminmsgs"));
                // Set the most basic call of the href
                myAnchor = (HTMLAnchor)myButtonConstruct.GetNestedElement(PTButtonType.SELECT.ANCHOR_ELEMENT_NAME);
                // runOnce is emitted under the same class 256 condition.
                myAnchor.SetHRef("#");
                // Set the javascript onClick function
                myAnchor.SetOnClick(JAVASCRIPT_RUN_ONCE+"(); return false;");
                // Add the button construct to the page
				myConstruct.AddElementToNestedElement(PTBannerType.DIRECTORY_ACTION_BAR.EXTENDABLE_CELL2_ELEMENT_NAME, myButtonConstruct.GetHTMLElement());
            }

            // ENABLE ENABLE ENABLE ENABLE ENABLE ENABLE ENABLE ENABLE ENABLE ENABLE ENABLE ENABLE ENABLE
            // these are linked together
            if(m_asObjModel.GetHasDisplayedObjects(1)||m_asObjModel.GetHasDisplayedObjects(47)){
                // Ask the construct factory for the button construct
                myButtonConstruct = UIConstructFactory.GetConstruct(PTButtonType.ENABLE_DIR_ACTIONBAR, true, m_asOwner);
                // Localizing the button title
                myButtonConstruct.ReplaceNestedElementsWithHTMLString(PTButtonType.ENABLE_DIR_ACTIONBAR.TITLE_ELEMENT_NAME, m_asOwner.GetString(1244, "ptmsgs_portaladminmsgs"));
                // Add the alt text information
                ConstructFactory.SetAltOnButtonImages(myButtonConstruct, m_asOwner.GetString(1244, "ptmsgs_portaladminmsgs"));
                // Add the title information
                ConstructFactory.SetTitleOnButtonImages(myButtonConstruct, m_asOwner.GetString(1244, "ptmsgs_portaladminmsgs"));
                // Set the most basic call of the href
                myAnchor = (HTMLAnchor)myButtonConstruct.GetNestedElement(PTButtonType.ENABLE_DIR_ACTIONBAR.ANCHOR_ELEMENT_NAME);
                // enable is emitted when class 1 or class 47 objects are displayed, the same pair
                // tested above. Enable and Disable share that function and differ only in the
                // boolean passed.
                myAnchor.SetHRef("#");
                // Set the javascript onClick function
                myAnchor.SetOnClick(JAVASCRIPT_ENABLE+"(true); return false;");
                // Add the button construct to the page
				myConstruct.AddElementToNestedElement(PTBannerType.DIRECTORY_ACTION_BAR.EXTENDABLE_CELL2_ELEMENT_NAME, myButtonConstruct.GetHTMLElement());

                // DISABLE DISABLE DISABLE DISABLE DISABLE DISABLE DISABLE DISABLE DISABLE DISABLE DISABLE DISABLE DISABLE DISABLE DISABLE 
                // Ask the construct factory for the button construct
                myButtonConstruct =  UIConstructFactory.GetConstruct(PTButtonType.DISABLE_DIR_ACTIONBAR, true, m_asOwner);
                // Localizing the button title
                myButtonConstruct.ReplaceNestedElementsWithHTMLString(PTButtonType.DISABLE_DIR_ACTIONBAR.TITLE_ELEMENT_NAME, m_asOwner.GetString(1245, "ptmsgs_portaladminmsgs"));
                // Add the alt text information
                ConstructFactory.SetAltOnButtonImages(myButtonConstruct, m_asOwner.GetString(1245, "ptmsgs_portaladminmsgs"));
                // Add the title information
                ConstructFactory.SetTitleOnButtonImages(myButtonConstruct, m_asOwner.GetString(1245, "ptmsgs_portaladminmsgs"));
                // Set the most basic call of the href
                myAnchor = (HTMLAnchor)myButtonConstruct.GetNestedElement(PTButtonType.DISABLE_DIR_ACTIONBAR.ANCHOR_ELEMENT_NAME);
                myAnchor.SetHRef("#");
                // Set the javascript onClick function
                myAnchor.SetOnClick(JAVASCRIPT_ENABLE+"(false); return false;");
                // Add the button construct to the page
				myConstruct.AddElementToNestedElement(PTBannerType.DIRECTORY_ACTION_BAR.EXTENDABLE_CELL2_ELEMENT_NAME, myButtonConstruct.GetHTMLElement());
            }
			
			// Added after the folder bar, so the action bar renders below it.
			myGroup.AddInnerHTMLElement(myConstruct.GetHTMLElement());

        }catch(Exception e){
            //Add an error message to the view that is current under construction
            log.Error(e, "Couldn't display ObjMgrHeaderView");
            // A new collection replaces myGroup, so nothing built before the exception is
            // rendered. The exception message goes into an HTML comment.
            result = new HTMLElementCollection();
            result.AddInnerHTMLEncodedString("Error creating ObjMgrHeader Section.");
            result.AddInnerHTMLElement(new HTMLComment("Exception: " + e.getMessage()));
       }

        return result;
    }

    /**
     * Returns the JavaScript functions used by this view.
     * <br><i>Note:</i> This method is to be kept synchronized with
     * Display which adds the nested content that contains the onclick
     * that calls each will these functions.
     * @return .
     */
    public HTMLScript DisplayJavascript()
    {
        // get state data for calculating pieces
        int nCurrentFolderID = m_asModel.GetCurrentFolderID();
        // Read here and passed on, so the generated functions match the buttons Display builds
        // from the same model calls.
        int[] nClassIDs = m_asObjModel.GetExpandedObjectTypesArray();
        String typesString = m_asObjModel.GetExpandedObjectTypesString();

        // Cache the results of all of these
        boolean displayedInvitation  = m_asObjModel.GetHasDisplayedObjects(44);
        boolean displayedJob         = m_asObjModel.GetHasDisplayedObjects(256);
        boolean displayedUser        = m_asObjModel.GetHasDisplayedObjects(1);
        boolean displayedWebService  = m_asObjModel.GetHasDisplayedObjects(47);
        boolean aboJobsToDisplay = m_asObjModel.ABOJobsToDisplay();
        // Display's onclicks refer to document.mainform directly, so the form name passed here
        // must stay "mainform" for this view.
        return DoDisplayJavascript(nCurrentFolderID, m_asOwner, nClassIDs, "mainform", typesString, displayedInvitation, displayedJob, displayedUser, displayedWebService, aboJobsToDisplay);
    }

    /**
     * Builds the JavaScript functions used by the object manager header.
     * @param nCurrentFolderID
     * @param m_asOwner
     * @param nClassIDs
     * @param HTMLFORM_NAME
     * @param typesString
     * @param displayedInvitation
     * @param displayedJob
     * @param displayedUser
     * @param displayedWebService
     * @param aboJobsToDisplay
     * @return .
     */
	public static HTMLScript DoDisplayJavascript(int nCurrentFolderID, AActivitySpace m_asOwner, int[] nClassIDs, String HTMLFORM_NAME, String typesString, boolean displayedInvitation, boolean displayedJob, boolean displayedUser, boolean displayedWebService, boolean aboJobsToDisplay) {
		// Get the folder popup ASURL ready to go.
		ASURL createFolderURL = new ASURL(m_asOwner);
		// The create-folder popup reloads this cached space with the CreateFolderDP page and the
		// ObjMgrRepost control, passing the current folder as parent.
		createFolderURL.SetLinkGetCachedSpace(m_asOwner);
		createFolderURL.SetDisplayPage("CreateFolderDP");
		createFolderURL.SetControl("ObjMgrRepost");
		createFolderURL.AddControlArgument("parentFolder", nCurrentFolderID);

		// Get the "open page" url with all of the basic data.
		XPStringBuilder sbCreateObjectURLQSArgs = new XPStringBuilder(20);
		// Example arguments for space name ObjMgr, space ID 7 and current folder 200:
		// "parentname=ObjMgr&parentid=7&folderID=200".
		sbCreateObjectURLQSArgs.Append("parentname").Append("=").Append(m_asOwner.GetName());
		sbCreateObjectURLQSArgs.Append("&").Append("parentid").Append("=").Append(m_asOwner.GetSpaceID());
		sbCreateObjectURLQSArgs.Append("&").Append("folderID").Append("=").Append(nCurrentFolderID);
		
		// The next step appends "&open=", so a class ID can be concatenated directly:
		// strCreateObjectURL + 43 ends in "&open=43". The create function, the provider editor
		// scripts and the class 43 and 514 editor scripts all build on this suffix.
		String strCreateObjectURL = OpenerLinks.GetOpenerURL(sbCreateObjectURLQSArgs.ToString(), 0, m_asOwner);

		// Append the open tag on the url.
		strCreateObjectURL = strCreateObjectURL + "&" + "open" + "=";

		// Get the edit profile popup ASURL ready to go.
		ASURL editProfileURL = new ASURL(m_asOwner);
		editProfileURL.SetLinkCreateNewSpace("EditDefaultProfile", m_asOwner);
		editProfileURL.SetControl("SetEditDefaultProfile");
		// The argument is added without a value. editProfile appends the chosen checkbox value
		// directly after this URL, so this argument must stay last.
		editProfileURL.AddControlArgument("EditUserID");

		// Get the send invitation popup ASURL ready to go.
		ASURL sendInvitationURL = new ASURL(m_asOwner);
		sendInvitationURL.SetLinkCreateNewSpace("SendInvitationAS", m_asOwner);
		sendInvitationURL.SetControl("InvCodesListControl");
		// Added without a value and must stay last. sendInvitation appends the chosen checkbox
		// value, cut at its first comma, to complete it.
		sendInvitationURL.AddControlArgument("in_hi_objectid");

		// Get the folder tree popup ASURL ready to go.
		ASURL newFolderTree = new ASURL(m_asOwner);
		newFolderTree.SetLinkCreateNewSpace("Tree", m_asOwner);
		newFolderTree.SetSubSpaceKey("folder");
		newFolderTree.SetControl("StartTree");
		newFolderTree.AddControlArgument("RootID", 1);
		newFolderTree.AddControlArgument("Multi", false);
		newFolderTree.AddControlArgument("SelectMd", 1);
		newFolderTree.AddControlArgument("SubmitMd", 1);
		newFolderTree.AddControlArgument("Form", HTMLFORM_NAME);
		newFolderTree.AddControlArgument("Input", HTML_INPUT_FOLDER_TREE_ID);
		// item pairs [classid, componentID]
		newFolderTree.AddControlArgument("Select", "20," + nCurrentFolderID);
		newFolderTree.AddControlArgument("Access", 7);
		newFolderTree.AddControlArgument("Title", m_asOwner.GetString(1234, "ptmsgs_portaladminmsgs"));
		newFolderTree.AddControlArgument("SubTitle", m_asOwner.GetString(1235, "ptmsgs_portaladminmsgs"));
		// The tree popup calls back the function named here. It must equal the literal
		// "treeSubmit" emitted below.
		newFolderTree.AddControlArgument("Submit", ObjMgrHeaderView.JAVASCRIPT_TREE_SUBMIT);
		newFolderTree.AddControlArgument("CommunityMode", 3);
		// show root node
		newFolderTree.AddControlArgument("ShowRoot", true);


		// CheckDelete runs in this cached space; checkDelete appends DeleteFolders and
		// ObjectIDPairs to this URL.
		ASURL deleteURL = new ASURL(m_asOwner);
		deleteURL.SetLinkGetCachedSpace(m_asOwner);
		deleteURL.SetControl("CheckDelete");

		// Get the security popup ASURL ready to go.
		ASURL securityURL = new ASURL(m_asOwner);
		securityURL.SetLinkCreateNewSpace("SecurityMatrixEditor", m_asOwner);
		securityURL.SetControl("EditorStart");
		securityURL.AddControlArgument("editorType", 10);
		// Must stay the last argument, because editSecurity appends the pair list directly after
		// it. For example, folder 7 plus class 43 object 12 give "20,7,43,12".
		securityURL.AddControlArgument("objectAndClassIDs");

		// Get the subscription popup ASURL ready to go.
		ASURL subscribeURL = new ASURL(m_asOwner);
		subscribeURL.SetLinkCreateNewSpace("SubscribeMatrixEditor", m_asOwner);
		subscribeURL.SetControl("EditorStart");
		subscribeURL.AddControlArgument("editorType", 10);
		// Must stay the last argument; subscribe appends the same pair list as the security
		// editor.
		subscribeURL.AddControlArgument("objectAndClassIDs");

		// Create script node.
		HTMLScript myScript = new HTMLScript("text/javaScript");
		XPStringBuilder sb = new XPStringBuilder(10000);
		sb.Append("\n");

		// Forces the form to POST before handing the postback ID to postToSelf, which this script
		// expects the page to define.
		sb.Append("function ").Append(ObjMgrHeaderView.JAVASCRIPT_SUBMIT_BY_POST).Append("(varID)\n");
		sb.Append("{\n");
		sb.Append("  document.").Append(HTMLFORM_NAME).Append(".method='POST';\n");
		sb.Append("  ").Append("postToSelf").Append("(varID);\n");
		sb.Append("}\n");
		sb.Append("\n");

		sb.Append("function ").Append(ObjMgrHeaderView.JAVASCRIPT_CREATE).Append("(varType)\n");
		sb.Append("{\n");
		sb.Append("  var strURL = '").Append(strCreateObjectURL).Append("';\n");
		sb.Append("  var provArray = varType.split(',');\n");
		sb.Append("  if (provArray.length == 3) {\n");
		sb.Append("    if (provArray[2] == '-1') {\n");
		// The create menu's option value is split on commas. Three parts mean
		// "classID,providerName,flag". Flag -1 evals a function named OpenTree + classID +
		// providerName, so "43,,-1" calls OpenTree43() and "514,,-1" calls OpenTree514(). Those
		// functions come from the editor scripts appended at the end of DoDisplayJavascript; if
		// one was not emitted, the eval throws.
		sb.Append("      eval('").Append("OpenTree").Append("' + provArray[0] + provArray[1] + '()');\n");
		sb.Append("    } else {\n");
		// Any other flag navigates straight to the create URL. For example, "36,Prov,0" gives
		// strURL + "36&provEngName=Prov", where strURL already ends in "&open=".
		sb.Append("      window.location= strURL + provArray[0] + '&").Append("provEngName").Append("=' + provArray[1];\n");
		sb.Append("    }\n");
		// Loose JavaScript equality makes the option text '20' equal the number 20, so that plain
		// value opens the create-folder popup instead of navigating.
		sb.Append("  } else if (varType == ").Append(20).Append(") {\n");
		// Opens this cached space's create-folder page in '_blank1', with the current folder as
		// parentFolder.
		sb.Append("    window.open('").Append(createFolderURL.GetURLAsString()).Append("', '_blank1', 'location=no,menubar=no,height=180,width=400');\n");
		sb.Append("  } else {\n");
		sb.Append("    window.location= strURL + varType;\n");
		sb.Append("  }\n");
		sb.Append("}\n");
		sb.Append("\n");

		sb.Append("function ").Append(ObjMgrHeaderView.JAVASCRIPT_UTILITY).Append("(varURL)\n");
		sb.Append("{\n");
		// The option value is a complete URL built in GetSettingsUtilitiesSelect.
		sb.Append("  window.location = varURL;\n");
		sb.Append("}\n");
		sb.Append("\n");

		sb.Append("function ").Append(ObjMgrHeaderView.JAVASCRIPT_OPEN_FOLDER).Append("(varFolderID)\n");
		sb.Append("{\n");
		sb.Append("  window.location= ");
		sb.Append("PTCommonOpener").Append(".");
		sb.Append("getOpenerURLOpenObjID");
		sb.Append("(");
		sb.Append(20).Append(", ");
		sb.Append("varFolderID").Append(", ");
		// The expanded-types string is fixed when the script is rendered, so the folder being
		// opened keeps the same expanded object types.
		sb.Append("'&").Append("ObjectIDs").Append("=").Append(typesString).Append("', ");
		sb.Append(2);
		sb.Append(");\n");
		sb.Append("}\n");
		sb.Append("\n");

		sb.Append("function ").Append(ObjMgrHeaderView.JAVASCRIPT_EXPAND_TYPE).Append("(varType, varbExpand)\n");
		sb.Append("{\n");
		// The space, page and control fields are filled before posting 59, so the post reaches the
		// ObjMgrRepost control of this space. Of these fields, only in_hi_ExpandObjectIDs and
		// in_hi_Expand are created by AddHiddenInputs.
		sb.Append("  document.").Append(HTMLFORM_NAME).Append(".").Append("in_hi_space").Append(".value = '" + m_asOwner.GetName() + "';\n");
		sb.Append("  document.").Append(HTMLFORM_NAME).Append(".").Append("in_hi_spaceID").Append(".value = '"+ m_asOwner.GetSpaceID() + "';\n");
		sb.Append("  document.").Append(HTMLFORM_NAME).Append(".").Append("in_hi_page").Append(".value = '").Append("ObjMgr").Append("';\n");
		sb.Append("  document.").Append(HTMLFORM_NAME).Append(".").Append("in_hi_control").Append(".value = 'ObjMgrRepost';\n");
		sb.Append("  document.").Append(HTMLFORM_NAME).Append(".").Append("in_hi_ExpandObjectIDs").Append(".value = varType;\n");
		sb.Append("  document.").Append(HTMLFORM_NAME).Append(".").Append("in_hi_Expand").Append(".value = varbExpand;\n");
		sb.Append("  ").Append("postToSelf").Append("(").Append(ObjMgrRepostControl.POSTTOSELF_ACTION_EXPAND_OBJECT_TYPE).Append(");\n");
		sb.Append("}\n");
		sb.Append("\n");

		if (displayedUser){
			sb.Append("function ").Append(ObjMgrHeaderView.JAVASCRIPT_EDIT_PROFILE).Append("()\n");
			sb.Append("{\n");
			// getFirstSelectedObject3 counts checked boxes only when several checkboxes share the
			// name. A lone checkbox counts as 0 and so always passes the more-than-one test.
			sb.Append("  nCount = ").Append(JAVASCRIPT_GET_FIRST_INPUT_WITH_COUNT).Append("(document.").Append(HTMLFORM_NAME).Append(".").Append("in_cb_Object").Append(1).Append("_ID").Append(");\n");
			sb.Append("  if (nCount > 1) {  \n");		
			sb.Append("    alert('" + NavigationCommonHelpers.EscapeSingleQuotes(m_asOwner.GetString(3185, "ptmsgs_portaladminmsgs")) + "');\n    return;\n");
			sb.Append("  }\n");
			if(nCurrentFolderID == 3){
				// Inside folder 3 the first checked user is taken without a subtype check.
				sb.Append("  nID = ").Append(JAVASCRIPT_GET_FIRST_INPUT).Append("(document.").Append(HTMLFORM_NAME).Append(".").Append("in_cb_Object").Append(1).Append("_ID").Append(");\n");
			}else{
				// Outside folder 3, the first checked user must also have subtype 1 in the
				// in_hi_subtype1 fields. Those are read by the checkbox index, so the checkbox and
				// subtype inputs must match in order and count.
				sb.Append("  nID = ").Append(JAVASCRIPT_GET_FIRST_INPUT_WITH_SUBTYPE).Append("(document.").Append(HTMLFORM_NAME).Append(".").Append("in_cb_Object").Append(1).Append("_ID").Append(", document.").Append(HTMLFORM_NAME).Append(".").Append("in_hi_subtype").Append(1).Append(", 1").Append(");\n");
			}
			sb.Append("  if (nID >= 0) {\n");
			sb.Append("    alert('" + NavigationCommonHelpers.EscapeSingleQuotes(m_asOwner.GetString(2529, "ptmsgs_portaladminmsgs")) + "');\n");
			// The index found above selects the checkbox whose value completes the EditUserID
			// argument.
			sb.Append("    window.location = '").Append(editProfileURL.GetURLAsString()).Append("' + ").Append(JAVASCRIPT_GET_INPUT_VALUE).Append("(document.").Append(HTMLFORM_NAME).Append(".").Append("in_cb_Object").Append(1).Append("_ID").Append(", nID);\n");
			sb.Append("  } else {\n");
			sb.Append("    alert('").Append(m_asOwner.GetString(3170, "ptmsgs_portaladminmsgs")).Append("');\n");
			sb.Append("  }\n");
			sb.Append("}\n");
			sb.Append("\n");
		}
		if(nCurrentFolderID != 3){
			sb.Append("function ").Append(ObjMgrHeaderView.JAVASCRIPT_EDIT_FOLDER).Append("()\n");
			sb.Append("{\n");
			sb.Append("  if (").Append(ObjMgrHeaderView.JAVASCRIPT_CHECK_SINGLE_FOLDER_SELECTED).Append("() == true) {\n");
			// checkSingleFolderSelected is true only when exactly one folder box is checked.
			sb.Append("    ").Append(ObjMgrHeaderView.JAVASCRIPT_SUBMIT_BY_POST).Append("(").Append(ObjMgrRepostControl.POSTTOSELF_ACTION_EDIT).Append(");\n");
			sb.Append("  } else {\n");
			sb.Append("    alert('").Append(m_asOwner.GetString(1226, "ptmsgs_portaladminmsgs")).Append("');\n");
			sb.Append("  }\n");
			sb.Append("}\n");
			sb.Append("\n");
		}
		if(displayedInvitation){
			sb.Append("function ").Append(ObjMgrHeaderView.JAVASCRIPT_SEND_INVITATION).Append("()\n");
			sb.Append("{\n");
			// getOnlySelectedObject returns -1 for none and -2 for more than one, so exactly one
			// invitation must be checked.
			sb.Append("  nID = ").Append(JAVASCRIPT_GET_ONLY_INPUT).Append("(document.").Append(HTMLFORM_NAME).Append(".").Append("in_cb_Object").Append(44).Append("_ID").Append(");\n");
			sb.Append("  if (nID == -1) {\n");
			sb.Append("    alert('").Append(m_asOwner.GetString(2554, "ptmsgs_portaladminmsgs")).Append("');\n");
			sb.Append("  } else if (nID == -2) {\n");
			sb.Append("    alert('").Append(m_asOwner.GetString(1228, "ptmsgs_portaladminmsgs")).Append("');\n");
			sb.Append("  } else {\n");
			sb.Append("    window.location = '").Append(sendInvitationURL.GetURLAsString()).Append("' + ").Append("SkipFolderPart").Append("(getInputValue").Append("(document.").Append(HTMLFORM_NAME).Append(".").Append("in_cb_Object").Append(44).Append("_ID").Append(", nID));\n");
			sb.Append("  }\n");
			sb.Append("}\n");
			sb.Append("\n");
		}
		if (displayedJob)
		{
			sb.Append("function ").Append(ObjMgrHeaderView.JAVASCRIPT_RUN_ONCE).Append("()\n");
			sb.Append("{\n");
			sb.Append("  nID = ").Append(JAVASCRIPT_GET_FIRST_INPUT).Append("(document.").Append(HTMLFORM_NAME).Append(".").Append("in_cb_Object").Append(256).Append("_ID").Append(");\n");
			sb.Append("  if (nID >= 0) {\n");
			sb.Append("    ").Append(ObjMgrHeaderView.JAVASCRIPT_SUBMIT_BY_POST).Append("(").Append(ObjMgrRepostControl.POSTTOSELF_ACTION_RUN_ONCE).Append(");\n");
			sb.Append("  } else {\n");
			sb.Append("    alert('").Append(m_asOwner.GetString(1229, "ptmsgs_portaladminmsgs")).Append("');\n");
			sb.Append("  }\n");
			sb.Append("}\n");
			sb.Append("\n");
		}

		// Starts at -1, so it matches neither TREE_TYPE_COPY (0) nor TREE_TYPE_MOVE (1) until
		// openFolderTree sets it.
		sb.Append("var ").Append(ObjMgrHeaderView.JAVASCRIPT_TREE_TYPE).Append(" = -1;\n");
		sb.Append("\n");


		// This name is a literal and must stay equal to JAVASCRIPT_TREE_SUBMIT, which the tree
		// popup is told to call. varTreeType picks the postback: copy posts 52, move posts 51, and
		// the initial -1 only alerts.
		sb.Append("function ").Append("treeSubmit").Append("()\n");
		sb.Append("{\n");
		sb.Append("  if (").Append(ObjMgrHeaderView.JAVASCRIPT_TREE_TYPE).Append(" == ").Append(ObjMgrHeaderView.TREE_TYPE_COPY).Append(") {\n");
		sb.Append("    ").Append(ObjMgrHeaderView.JAVASCRIPT_SUBMIT_BY_POST).Append("(").Append(ObjMgrRepostControl.POSTTOSELF_ACTION_COPY).Append(");\n");
		sb.Append("  } else if (varTreeType == ").Append(ObjMgrHeaderView.TREE_TYPE_MOVE).Append(") {\n");
		sb.Append("    ").Append(ObjMgrHeaderView.JAVASCRIPT_SUBMIT_BY_POST).Append("(").Append(ObjMgrRepostControl.POSTTOSELF_ACTION_MOVE).Append(");\n");
		sb.Append("  } else {\n");
		sb.Append("    alert('").Append(m_asOwner.GetString(1230, "ptmsgs_portaladminmsgs")).Append("');\n");
		sb.Append("  }\n");
		sb.Append("}\n");
		sb.Append("\n");

		sb.Append("function ").Append(ObjMgrHeaderView.JAVASCRIPT_OPEN_FOLDER_TREE).Append("(myInput, varType)\n");
		sb.Append("{\n");
		sb.Append("  strURL = '").Append(newFolderTree.GetURLAsString()).Append("';\n");
		// The two empty branches form an either-or test. The function goes on when any folder or
		// any object is checked, and alerts and stops when nothing is.
		sb.Append("  if (").Append(ObjMgrHeaderView.JAVASCRIPT_CHECK_FOLDERS_SELECTED).Append("() == true) {\n");
		sb.Append("  } else if (").Append(ObjMgrHeaderView.JAVASCRIPT_CHECK_OBJECTS_SELECTED).Append("() == true) {\n");
		sb.Append("  } else {\n");
		sb.Append("    alert('").Append(m_asOwner.GetString(1224, "ptmsgs_portaladminmsgs")).Append("');\n");
		sb.Append("    return false;\n");
		sb.Append("  }\n");

		// Stored before the copy check, so a refused copy still leaves varTreeType at
		// TREE_TYPE_COPY.
		sb.Append("  ").Append(ObjMgrHeaderView.JAVASCRIPT_TREE_TYPE).Append(" = varType;\n");

		// A copy is refused while objects of class 1 are selected
		sb.Append("  if (varType == ").Append(ObjMgrHeaderView.TREE_TYPE_COPY).Append(") {\n");
		// A copy is refused while any class 1 checkbox is checked. The pair string is empty only
		// when none is.
		sb.Append("    strTemp = ").Append(JAVASCRIPT_GET_OBJECT_SELECTED_STRING).Append("(document.").Append(HTMLFORM_NAME).Append(".").Append("in_cb_Object").Append(1).Append("_ID").Append(", ").Append(1).Append(");\n");
		sb.Append("    if (strTemp != '') {\n");
		sb.Append("    alert('").Append(m_asOwner.GetString(1257, "ptmsgs_portaladminmsgs")).Append("');\n");
		sb.Append("    return false;\n");
		sb.Append("    }\n");
		sb.Append("  }\n");


		// Compares against the text 'null', not a JavaScript null. Any other value, including an
		// empty one, is appended as spaceID; AddHiddenInputs writes "" when the model has no tree
		// ID.
		sb.Append("  if (myInput.value == 'null') {\n");
		// '_blank1' is the same window name the create-folder popup uses, so either popup reuses
		// the other's window.
		sb.Append("    window.open(strURL, '_blank1', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
		sb.Append("  } else {\n");
		sb.Append("    window.open(strURL + '&").Append("spaceID").Append("=' + myInput.value, '_blank1', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
		sb.Append("  }\n");
		sb.Append("}\n");
		sb.Append("\n");

		sb.Append("function ").Append(ObjMgrHeaderView.JAVASCRIPT_DELETE).Append("()\n");
		sb.Append("{\n");
		sb.Append("  if ((").Append(ObjMgrHeaderView.JAVASCRIPT_CHECK_FOLDERS_SELECTED).Append("() != true) &&\n");
		sb.Append("      (").Append(ObjMgrHeaderView.JAVASCRIPT_CHECK_OBJECTS_SELECTED).Append("() != true))\n");
		sb.Append("  {\n");
		sb.Append("    alert('").Append(m_asOwner.GetString(1224, "ptmsgs_portaladminmsgs")).Append("');\n");
		sb.Append("    return false;\n");
		sb.Append("  }\n");
		// DeleteFolders receives the text 'true' or 'false', and ObjectIDPairs receives the
		// class,id list, for example "1,5,43,12". The test above guarantees that at least one
		// folder or object is checked.
		sb.Append("  window.open('").Append(deleteURL.GetURLAsString()).Append("&").Append("DeleteFolders").Append("=' + ").Append(ObjMgrHeaderView.JAVASCRIPT_CHECK_FOLDERS_SELECTED).Append("() + '").Append("&").Append("ObjectIDPairs").Append("=' + ").Append(ObjMgrHeaderView.JAVASCRIPT_GET_ALL_OBJECTS_SELECTED_STRING).Append("(), '_blank2', 'location=no,menubar=no,height=250,width=350,scrollbars=yes');\n");
		sb.Append("}\n");
		sb.Append("\n");

		sb.Append("function ").Append(ObjMgrHeaderView.JAVASCRIPT_SECURITY).Append("()\n");
		sb.Append("{\n");
		// Security editing is refused while any class 1 checkbox is checked, before the selection
		// test runs.
		sb.Append("  if (").Append(JAVASCRIPT_GET_FIRST_INPUT).Append("(document.").Append(HTMLFORM_NAME).Append(".").Append("in_cb_Object").Append(1).Append("_ID").Append(") != -1) {\n");
		sb.Append("    alert('").Append(m_asOwner.GetString(2354, "ptmsgs_portaladminmsgs")).Append("');\n");
		sb.Append("    return false;\n");
		sb.Append("  }\n");
		
		
		sb.Append("  if ((").Append(ObjMgrHeaderView.JAVASCRIPT_CHECK_OBJECTS_SELECTED).Append("() == true) || (").Append(ObjMgrHeaderView.JAVASCRIPT_CHECK_FOLDERS_SELECTED).Append("() == true)) {\n");
		sb.Append("    window.open('").Append(securityURL.GetURLAsString()).Append("' + ").Append(ObjMgrHeaderView.JAVASCRIPT_GET_FOLDERS_AND_OBJECTS_SELECTED_STRING).Append("(), '_blank3', 'location=no,menubar=no,height=600,width=800,resizable,scrollbars');\n");
		sb.Append("  } else {\n");
		sb.Append("    alert('").Append(m_asOwner.GetString(1224, "ptmsgs_portaladminmsgs")).Append("');\n");
		sb.Append("  }\n");
		sb.Append("}\n");
		sb.Append("\n");

		sb.Append("function ").Append(ObjMgrHeaderView.JAVASCRIPT_SUBSCRIBE).Append("()\n");
		sb.Append("{\n");
                // A single & is bitwise here, so both operands are always evaluated. The alert
                // fires only when the community counter is 0 and no class 43 checkbox is checked.
                sb.Append("  if (").Append("document." ).Append(HTMLFORM_NAME).Append(".").Append(HTML_INPUT_COMMSELECTED).Append(".value == 0 & ").Append(ObjMgrHeaderView.JAVASCRIPT_GET_FIRST_INPUT).Append("(document.").Append(HTMLFORM_NAME).Append(".").Append("in_cb_Object").Append(43).Append("_ID").Append(") < 0) {\n");
                sb.Append("    alert('").Append(m_asOwner.GetString(3181, "ptmsgs_portaladminmsgs")).Append("');\n");
                sb.Append("    return false;\n");
                sb.Append("  }\n");
		sb.Append("  if ((").Append(ObjMgrHeaderView.JAVASCRIPT_CHECK_OBJECTS_SELECTED).Append("() == true) || (").Append(ObjMgrHeaderView.JAVASCRIPT_CHECK_FOLDERS_SELECTED).Append("() == true)) {\n");
		sb.Append("    window.open('").Append(subscribeURL.GetURLAsString()).Append("' + ").Append(ObjMgrHeaderView.JAVASCRIPT_GET_FOLDERS_AND_OBJECTS_SELECTED_STRING).Append("(), '_blank3', 'location=no,menubar=no,height=600,width=800,resizable,scrollbars');\n");
		sb.Append("  } else {\n");
		sb.Append("    alert('").Append(m_asOwner.GetString(1224, "ptmsgs_portaladminmsgs")).Append("');\n");
		sb.Append("  }\n");
		sb.Append("}\n");
		sb.Append("\n");

		sb.Append("function ").Append(ObjMgrHeaderView.JAVASCRIPT_MIGRATE).Append("()\n");
		sb.Append("{\n");
		sb.Append("  if ((").Append(ObjMgrHeaderView.JAVASCRIPT_CHECK_FOLDERS_SELECTED).Append("() == true) ||\n");
		sb.Append("      (").Append(ObjMgrHeaderView.JAVASCRIPT_CHECK_OBJECTS_SELECTED).Append("() == true)) {\n");
		sb.Append("    migrationcomment = window.prompt('").Append(m_asOwner.GetString(1237, "ptmsgs_portaladminmsgs")).Append("', '');\n");
		// A cancelled prompt (null) aborts. An empty comment still submits post 57.
		sb.Append("    if (migrationcomment != null) {\n");
		sb.Append("      document.").Append(HTMLFORM_NAME).Append(".").Append(HTML_INPUT_COMMENT).Append(".value = migrationcomment;\n");
		sb.Append("      ").Append(ObjMgrHeaderView.JAVASCRIPT_SUBMIT_BY_POST).Append("(").Append(ObjMgrRepostControl.POSTTOSELF_ACTION_MIGRATE).Append(");\n");
		sb.Append("    }\n");
		sb.Append("  } else {\n");
		sb.Append("    alert('").Append(m_asOwner.GetString(1224, "ptmsgs_portaladminmsgs")).Append("');\n");
		sb.Append("  }\n");
		sb.Append("}\n");
		sb.Append("\n");

		if (aboJobsToDisplay)
		{
			ASURL linksURL = new ASURL(m_asOwner);
			linksURL.SetLinkGetCachedSpace(m_asOwner);
			linksURL.SetDisplayPage("ObjMgrABOLinks");
			
            // This is a top-level statement, not a function, so the popup opens every time the
            // script loads while aboJobsToDisplay is true. It shares '_blank2' with the delete
            // window.
            sb.Append("window.open('").Append(linksURL.GetURLAsString()).Append("', '_blank2', 'location=no,menubar=no,scrollbars=yes,resizable=yes,height=250,width=350');\n");
            sb.Append("\n");
		}
		if (displayedUser || displayedWebService){
	        sb.Append("function ").Append( ObjMgrHeaderView.JAVASCRIPT_ENABLE ).Append( "(varEnable)\n");
	        sb.Append("{\n");
	        // Class 47 checkboxes are examined first. Only when none is checked does the function
	        // fall back to the first checked class 1 checkbox, and only the class 47 path prompts
	        // for a disable comment.
	        sb.Append("  nID = ").Append( JAVASCRIPT_GET_FIRST_INPUT ).Append( "(document." ).Append( HTMLFORM_NAME ).Append( "." ).Append( "in_cb_Object" ).Append( 47 ).Append( "_ID" ).Append( ");\n");
	        sb.Append("  if (nID >= 0) {\n");
	        sb.Append("    document.").Append( HTMLFORM_NAME ).Append( "." ).Append( HTML_INPUT_ENABLE ).Append( ".value = varEnable;\n");
	        sb.Append("    if (varEnable == false) {\n");
	        sb.Append("      disablecomment = window.prompt('").Append( m_asOwner.GetString(1238, "ptmsgs_portaladminmsgs") ).Append( "', '');\n" );
	        sb.Append("      if (disablecomment != null) {\n");
	        sb.Append("        document.").Append( HTMLFORM_NAME ).Append( "." ).Append( HTML_INPUT_COMMENT ).Append( ".value = disablecomment;\n");
	        sb.Append("      } else {\n");
	        sb.Append("        document.").Append( HTMLFORM_NAME ).Append( "." ).Append( HTML_INPUT_ENABLE ).Append( ".value = null;\n");
	        sb.Append("      }\n");
	        sb.Append("    }\n");
	        sb.Append("  }\n");
	        sb.Append("  if (nID < 0) {\n");
	        sb.Append("    nID = ").Append( JAVASCRIPT_GET_FIRST_INPUT ).Append( "(document." ).Append( HTMLFORM_NAME ).Append( "." ).Append( "in_cb_Object" ).Append( 1 ).Append( "_ID" ).Append( ");\n");
	        sb.Append("    document.").Append( HTMLFORM_NAME ).Append( "." ).Append( HTML_INPUT_ENABLE ).Append( ".value = varEnable;\n");
	        sb.Append("  }\n");
	        sb.Append("  if (nID >= 0) {\n");
	        // Posts 58 when either class yielded a checked item; otherwise it alerts.
	        sb.Append("    ").Append( ObjMgrHeaderView.JAVASCRIPT_SUBMIT_BY_POST ).Append( "(" ).Append( ObjMgrRepostControl.POSTTOSELF_ACTION_ENABLE ).Append( ");\n");
	        sb.Append("  } else {\n");
	        sb.Append("    alert('").Append( m_asOwner.GetString(1231, "ptmsgs_portaladminmsgs") ).Append( "');\n" );
	        sb.Append("  }\n");
	        sb.Append( "}\n" );
	        sb.Append( "\n" );
		}

		sb.Append("function ").Append(ObjMgrHeaderView.JAVASCRIPT_CHECK_FOLDERS_SELECTED).Append("()\n");
		sb.Append("{\n");
		sb.Append("  return (").Append(JAVASCRIPT_GET_FIRST_INPUT).Append("(document.").Append(HTMLFORM_NAME).Append(".").Append("in_cb_Folder").Append(") >= 0);\n");
		sb.Append("}\n");
		sb.Append("\n");

		sb.Append("function ").Append(ObjMgrHeaderView.JAVASCRIPT_CHECK_SINGLE_FOLDER_SELECTED).Append("()\n");
		sb.Append("{\n");
		sb.Append("  return (").Append(JAVASCRIPT_GET_ONLY_INPUT).Append("(document.").Append(HTMLFORM_NAME).Append(".").Append("in_cb_Folder").Append(") >= 0);\n");
		sb.Append("}\n");
		sb.Append("\n");

		sb.Append("function ").Append(ObjMgrHeaderView.JAVASCRIPT_CHECK_OBJECTS_SELECTED).Append("()\n");
		sb.Append("{\n");
		
		if (nClassIDs.length > 0)
		{
			// Unrolled into an if/else-if chain over the expanded class IDs. For example, {1, 43}
			// tests in_cb_Object1_ID and then in_cb_Object43_ID. With no IDs, only "return false"
			// is emitted.
			sb.Append("  if (").Append(JAVASCRIPT_GET_FIRST_INPUT).Append("(document.").Append(HTMLFORM_NAME).Append(".").Append("in_cb_Object").Append(nClassIDs[0]).Append("_ID").Append(") >= 0) {\n");
			sb.Append("    return true;\n");
			for (int i = 1; i < nClassIDs.length; i++)
			{
				sb.Append("  } else if (").Append(JAVASCRIPT_GET_FIRST_INPUT).Append("(document.").Append(HTMLFORM_NAME).Append(".").Append("in_cb_Object").Append(nClassIDs[i]).Append("_ID").Append(") >= 0) {\n");
				sb.Append("    return true;\n");
			}
			sb.Append("  }\n");
		}
		sb.Append("  return false;\n");
		sb.Append("}\n");
		sb.Append("\n");

		sb.Append("function ").Append(ObjMgrHeaderView.JAVASCRIPT_GET_NUM_OBJECTS_SELECTED).Append("()\n");
		sb.Append("{\n");
		sb.Append("  nResult = 0;\n");
		sb.Append("  nResult += ").Append(ObjMgrHeaderView.JAVASCRIPT_GET_NUM_OBJECT_SELECTED).Append("(document.").Append(HTMLFORM_NAME).Append(".").Append("in_cb_Folder").Append(");\n");
		// Adds the folder count and one term per expanded class.
		for (int i = 0; i < nClassIDs.length; i++)
			sb.Append("  nResult += ").Append(ObjMgrHeaderView.JAVASCRIPT_GET_NUM_OBJECT_SELECTED).Append("(document.").Append(HTMLFORM_NAME).Append(".").Append("in_cb_Object").Append(nClassIDs[i]).Append("_ID").Append(");\n");
		sb.Append("  return nResult;\n");
		sb.Append("}\n");
		sb.Append("\n");

		sb.Append("function ").Append(ObjMgrHeaderView.JAVASCRIPT_GET_INPUT_VALUE).Append("(varMultiButton, nIndex)\n");
		sb.Append("{\n");
		// A field name shared by several checkboxes resolves to a collection with a length, and a
		// lone checkbox has none. Each helper therefore handles both shapes.
		sb.Append("  if ((varMultiButton) && (varMultiButton.length)) {\n");
		sb.Append("    return varMultiButton[nIndex].value;\n");
		// A lone unchecked checkbox, or a missing field, makes this return undefined.
		sb.Append("  } else if ((varMultiButton) && (varMultiButton.checked)) {\n");
		sb.Append("      return varMultiButton.value;\n");
		sb.Append("  }\n");
		sb.Append("}\n");
		sb.Append("\n");

		sb.Append("function ").Append(ObjMgrHeaderView.JAVASCRIPT_GET_FIRST_INPUT).Append("(varMultiButton)\n");
		sb.Append("{\n");
		sb.Append("  if ((varMultiButton) && (varMultiButton.length)) {\n");
		sb.Append("    for ( var i = 0; i < varMultiButton.length; i++ ) {\n");
		sb.Append("      if ( varMultiButton[i].checked == true ) {\n");
		sb.Append("        return i;\n");
		sb.Append("      }\n");
		sb.Append("    }\n");
		// A lone checked checkbox reports index 0; -1 means nothing is checked.
		sb.Append("  } else if ((varMultiButton) && (varMultiButton.checked == true)) {\n");
		sb.Append("      return 0;\n");
		sb.Append("  }\n");
		sb.Append("  return -1;\n");
		sb.Append("}\n");
		sb.Append("\n");

		sb.Append("function ").Append(ObjMgrHeaderView.JAVASCRIPT_GET_FIRST_INPUT_WITH_COUNT).Append("(varMultiButton)\n");
		sb.Append("{\n");
		sb.Append("  nSelectedCount = 0\n");
		sb.Append("  if ((varMultiButton) && (varMultiButton.length)) {\n");
		sb.Append("    for ( var i = 0; i < varMultiButton.length; i++ ) {\n");
		sb.Append("      if ( varMultiButton[i].checked == true ) {\n");
		sb.Append("        nSelectedCount++;\n");
		sb.Append("      }\n");
		sb.Append("    }\n");
		sb.Append("  }\n");
		sb.Append("  return nSelectedCount;\n");
		sb.Append("}\n");
		sb.Append("\n");

		sb.Append("function ").Append(ObjMgrHeaderView.JAVASCRIPT_GET_FIRST_INPUT_WITH_SUBTYPE).Append("(varMultiButton, varHiddenSubTypes, requiredSubType)\n");
		sb.Append("{\n");
		sb.Append("  if ((varMultiButton) && (varMultiButton.length)) {\n");
		sb.Append("    for ( var i = 0; i < varMultiButton.length; i++ ) {\n");
		sb.Append("      if ( varMultiButton[i].checked == true ) {\n");
		// The subtype field is read at the same index as the checked box.
		sb.Append("        if (varHiddenSubTypes[i].value == requiredSubType) {\n");
		sb.Append("          return i;\n");
		sb.Append("        }\n");
		sb.Append("      }\n");
		sb.Append("    }\n");
		sb.Append("  } else if ((varMultiButton) && (varMultiButton.checked == true)) {\n");
		sb.Append("    if (varHiddenSubTypes.value == requiredSubType) {\n");
		sb.Append("      return 0;\n");
		sb.Append("    }\n");
		sb.Append("  }\n");
		sb.Append("  return -1;\n");
		sb.Append("}\n");
		sb.Append("\n");

		sb.Append("function ").Append(ObjMgrHeaderView.JAVASCRIPT_GET_ONLY_INPUT).Append("(varMultiButton)\n");
		sb.Append("{\n");
		sb.Append("  result = -1;\n");
		sb.Append("  if ((varMultiButton) && (varMultiButton.length)) {\n");
		sb.Append("    for ( var i = 0; i < varMultiButton.length; i++ ) {\n");
		sb.Append("      if ( varMultiButton[i].checked == true ) {\n");
		sb.Append("        if (result == -1) {\n");
		sb.Append("          result = i;\n");
		sb.Append("        } else {\n");
		// Stops at the second checked box, so -2 means more than one.
		sb.Append("          return -2;\n");
		sb.Append("        }\n");
		sb.Append("      }\n");
		sb.Append("    }\n");
		sb.Append("  } else if ((varMultiButton) && (varMultiButton.checked == true)) {\n");
		sb.Append("      result = 0;\n");
		sb.Append("  }\n");
		sb.Append("  return result;\n");
		sb.Append("}\n");
		sb.Append("\n");

		sb.Append("function ").Append(ObjMgrHeaderView.JAVASCRIPT_GET_FOLDERS_AND_OBJECTS_SELECTED_STRING).Append("()\n");
		sb.Append("{\n");
		sb.Append("  strFolders = ").Append(ObjMgrHeaderView.JAVASCRIPT_GET_FOLDERS_SELECTED_STRING).Append("();\n");
		sb.Append("  strObjects = ").Append(ObjMgrHeaderView.JAVASCRIPT_GET_ALL_OBJECTS_SELECTED_STRING).Append("();\n");
		// Joins the two lists with a single comma and never leaves a leading or trailing comma.
		sb.Append("  if (strFolders == '') {\n");
		sb.Append("    return strObjects;\n");
		sb.Append("  } else if (strObjects == '') {\n");
		sb.Append("    return strFolders;\n");
		sb.Append("  } else {\n");
		sb.Append("    return strFolders + ',' + strObjects;\n");
		sb.Append("  }\n");
		sb.Append("}\n");
		sb.Append("\n");

		sb.Append("function ").Append(ObjMgrHeaderView.JAVASCRIPT_GET_ALL_OBJECTS_SELECTED_STRING).Append("()\n");
		sb.Append("{\n");
		sb.Append("  strValue = '';\n");
		if (nClassIDs.length > 0)
		{
			for (int i = 0; i < nClassIDs.length; i++)
			{
				sb.Append("  strTemp = ").Append(JAVASCRIPT_GET_OBJECT_SELECTED_STRING).Append("(document.").Append(HTMLFORM_NAME).Append(".").Append("in_cb_Object").Append(nClassIDs[i]).Append("_ID").Append(", ").Append(nClassIDs[i]).Append(");\n");
				// A comma is inserted only between two non-empty parts, so unchecked classes leave
				// no empty entries. For example, "", "1,5", "" and "43,12" build "1,5,43,12".
				sb.Append("  if ((strValue != '') && (strTemp != '')) strValue += ',';\n");
				sb.Append("  strValue += strTemp;\n");
			}
		}
		sb.Append("  return strValue;\n");
		sb.Append("}\n");
		sb.Append("\n");

		sb.Append("function ").Append(ObjMgrHeaderView.JAVASCRIPT_GET_FOLDERS_SELECTED_STRING).Append("()\n");
		sb.Append("{\n");
		// Folder checkboxes are tagged with class 20, the value the tree preselection also uses
		// for the current folder.
		sb.Append("  return ").Append(ObjMgrHeaderView.JAVASCRIPT_GET_OBJECT_SELECTED_STRING).Append("(document.").Append(HTMLFORM_NAME).Append(".").Append("in_cb_Folder").Append(", ").Append(20).Append(");\n");
		sb.Append("}\n");
		sb.Append("\n");
		
		sb.Append("function ").Append(ObjMgrHeaderView.JAVASCRIPT_GET_OBJECT_SELECTED_STRING).Append("(varMultiButton, varnClassID)\n");
		sb.Append("{\n");
		sb.Append("  strResult = '';\n");
		sb.Append("  if ((varMultiButton) && (varMultiButton.length)) {\n");
		sb.Append("    for ( var i = 0; i < varMultiButton.length; i++ ) {\n");
		sb.Append("      if ( varMultiButton[i].checked == true ) {\n");
		sb.Append("        if (strResult == '') {\n");
		// Each checked box adds "classID,id". Two class 43 boxes with values "12,a" and "15" give
		// "43,12,43,15".
		sb.Append("          strResult = varnClassID + ',' + SkipFolderPart(varMultiButton[i].value);\n");
		sb.Append("        } else {\n");
		sb.Append("          strResult += ',' + varnClassID + ',' + SkipFolderPart(varMultiButton[i].value);\n");
		sb.Append("        }\n");
		sb.Append("      }\n");
		sb.Append("    }\n");
		sb.Append("  } else if ((varMultiButton) && (varMultiButton.checked == true)) {\n");
		sb.Append("      strResult = varnClassID + ',' + SkipFolderPart(varMultiButton.value);\n");
		sb.Append("  }\n");
		sb.Append("  return strResult;\n");
		sb.Append("}\n");
		sb.Append("\n");

		// JavaScript Function to Remove Folder Name from in_cb_Object value
	    sb.Append("function SkipFolderPart(val)");
	    sb.Append("\n{");
	    // A null value, or one without a comma, is returned as is. Otherwise everything from the
	    // first comma on is dropped, so "12,Reports" becomes "12".
	    sb.Append("\n\tif(val == null || val.indexOf(',') == -1)");
	    sb.Append("\n\t\treturn val;");
	    sb.Append("\n\telse");
	    sb.Append("\n\t\treturn val.substring(0,val.indexOf(','));");
	    sb.Append("\n}\n");
	    
	      sb.Append("function ").Append( JAVASCRIPT_COMMUNITY_SELECTED ).Append( "(checkbox, num)\n");
			sb.Append("{\n");
			sb.Append("\tif (checkbox.checked) {\n");
			// When num is 0 or above 1, checking sets the counter to num and unchecking resets it
			// to 0. When num is 1, the counter is incremented or decremented. For example,
			// checking two boxes with num 1 gives 2, while checking a box with num 5 sets 5
			// whatever came before. The ++ and -- coerce the field's text to a number.
			sb.Append("\t\tif (num > 1 || num == 0) {\n");
			sb.Append("\t\t\tdocument.").Append(HTMLFORM_NAME).Append(".").Append(HTML_INPUT_COMMSELECTED).Append(".value = num;\n");
			sb.Append("\t\t} else {\n");
			sb.Append("\t\t\tdocument.").Append(HTMLFORM_NAME).Append(".").Append(HTML_INPUT_COMMSELECTED).Append(".value++;\n");
			sb.Append("\t\t}\n");
			sb.Append("\t} else {\n");
			sb.Append("\t\tif (num > 1 || num == 0) {\n");
			sb.Append("\t\t\tdocument.").Append(HTMLFORM_NAME).Append(".").Append(HTML_INPUT_COMMSELECTED).Append(".value = 0;\n");
			sb.Append("\t\t} else {\n");
			sb.Append("\t\t\tdocument.").Append(HTMLFORM_NAME).Append(".").Append(HTML_INPUT_COMMSELECTED).Append(".value--;\n");
			sb.Append("\t\t}\n");
			sb.Append("\t}\n");
			sb.Append("}\n");
		
		sb.Append("function ").Append(ObjMgrHeaderView.JAVASCRIPT_GET_NUM_OBJECT_SELECTED).Append("(varMultiButton)\n");
		sb.Append("{\n");
		sb.Append("  nResult = 0;\n");
		sb.Append("  if ((varMultiButton) && (varMultiButton.length)) {\n");
		sb.Append("    for ( var i = 0; i < varMultiButton.length; i++ ) {\n");
		sb.Append("      if ( varMultiButton[i].checked == true ) {\n");
		sb.Append("        nResult++;\n");
		sb.Append("      }\n");
		sb.Append("    }\n");
		sb.Append("  } else if ((varMultiButton) && (varMultiButton.checked == true)) {\n");
		sb.Append("      nResult = 1;\n");
		sb.Append("  }\n");
		sb.Append("  return nResult;\n");
		sb.Append("}\n");
		sb.Append("\n");

		try
		{
			// If the base script cannot be added, the method returns null rather than a partial
			// script, and the editor scripts below are never attempted.
			myScript.AddInnerHTMLString(sb.ToString());
		}
		catch (HTMLException he)
		{
            log.Error(he, "Unable to create basic javascript.");
			return null;
		}

		// Add the editor scripts for the class types that can be created here.
		if (m_asOwner.GetModelExists("ObjMgr")) {

			// Get the class type descriptor manager
			try {
			    // Editor scripts are added only when an ObjMgr model exists on the owner. They
			    // define the OpenTree functions that create calls through eval.
			    ClassTypeDescManager ptClassTypeDescManager = PTConfigHelper.GetPTClassTypeDescrManager();
			    int[] aClassIDs = ptClassTypeDescManager.GetOrderedListOfClassIDs(
			            PTPersonalSettingsHelper.GetPersonalSettingValue_Locale(m_asOwner).GetLanguage());
			    IPTSession ptSession = (IPTSession)m_asOwner.GetUserSession();
	
			    // Follows the same class checks as the create menu's generic branch, so every
			    // option marked -1 has its OpenTree function. Class 514 is checked only for menu
			    // appearance, not create right, just as the community menu offers 514 without a
			    // right check.
			    for (int i=0; i < aClassIDs.length; i++) {
	
			        int nClassID = aClassIDs[i];
	
			        // Does this class appear in the create menu
			        if (ptClassTypeDescManager.AppearsInMainCreateNewClassMenu(nClassID)) {
			            if (ptClassTypeDescManager.HasCreateActivityRight(nClassID, ptSession)) {
	
			                // If extensible, get registered providers for this class
			                // and the provisionary text description for this class type/provider pair
			                if (ptClassTypeDescManager.IsObjectExtensible(nClassID)) {
			                    IProvInfo[] aProvInfos = ptClassTypeDescManager.GetRegisteredProvInfoForClassType(nClassID);
	
			                    if (aProvInfos != null) {
			                        for (int j=0; j < aProvInfos.length; j++) {
			                            // Only providers that need an object choice get an editor
			                            // script. Its create URL ends in
			                            // "&open=<class>&provEngName=<provider>", the same target
			                            // a three-part option with flag 0 navigates to.
			                            ClassIDProvCLSIDPair clsidpair = aProvInfos[j].RequiresObjectChoiceOnStart(nClassID);
			                            if (clsidpair != null) {
			                              
			                                XPStringBuilder provStringBuilder = StaticPTObjectHelpers.GetJavaScriptForRemoteEditor(
			                                        m_asOwner, nClassID, strCreateObjectURL + nClassID + 
			                                            "&" + "provEngName" + "=" +
			                                            aProvInfos[j].GetProviderEnglishName(), clsidpair.GetProvCLSID(),
			                                        aProvInfos[j].GetProviderEnglishName());
	
			                                myScript.AddInnerHTMLString(provStringBuilder.ToString());
			                            }
			                        }
			                    }
	
			                }
	
			                // Class 43 gets its own editor script
			                if (43 == nClassID) {
			                    XPStringBuilder provStringBuilder = StaticPTObjectHelpers.GetJavaScriptForPortletEditor(
			                            m_asOwner, strCreateObjectURL + 43);
			                    myScript.AddInnerHTMLString(provStringBuilder.ToString());
			                }
	
			            }
	
	
			            // Class 514 gets the page editor script
			            if (514 == nClassID) {
	
	
			                XPStringBuilder provStringBuilder = StaticPTObjectHelpers.GetJavaScriptForPageEditor(m_asOwner, 
			                        strCreateObjectURL + 514);
	
			                // The page editor helper may return null, in which case no script is
			                // added.
			                if (null != provStringBuilder)
			                    myScript.AddInnerHTMLString(provStringBuilder.ToString());
			            }
	
	
			        }
	
			}
			} catch (HTMLException he) {
			    // Only HTMLException is caught. Scripts added before the failure stay in myScript,
			    // and it is still returned.
			    log.Error(he, "Unable to create extensible javascript.");
			}
		}

		return myScript;
	}    /**
     * Returns the name of this view
     * @return .
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Initialize this view and save useful information.
     * @param model The activity space model for this view.
     * @param parent The activity space that owns this view.
     */
    public void Init(IModelRO model, AActivitySpace parent)
    {
        // The same model object is cast to both interfaces. A model that implements only one of
        // them throws ClassCastException here.
        m_asModel = (IFolderModelRO)model;
                m_asObjModel = (IObjMgrModelRO)model;
        m_asOwner = parent;
    }

        /**
         * Must be called before Display, because GetSettingsUtilitiesSelect reads this model. If
         * it is unset, Display falls into its catch and shows the error text instead of the
         * header.
         */
        public void SetPUModel(IModelRO model) {
            m_asPUModel = (ILansadexUtilitiesModelRO)model;
        }
        
        /**
         * Same precondition as SetPUModel; GetSettingsUtilitiesSelect reads server settings from
         * this model.
         */
        public void SetServerModel(IModelRO model) {
        	m_asServerModel = (IServerSettingsModelRO)model;
        }
        
    /**
     * Creates a drop down for creating various objects.
     * @return .
     */
    private HTMLElement GetCreateSelect()
    {
        // Read once here; the generic branch reads the same setting again into strLang.
        String strLangID = (String) PTPersonalSettingsHelper.GetPersonalSettingValue("strLanguage", m_asOwner);
        int nTotalCount = 0;

        HTMLElementCollection result = new HTMLElementCollection();
        // create the select element
        HTMLSelect mySelect = new HTMLSelect(HTML_INPUT_CREATE_SELECT, HTML_INPUT_CREATE_SELECT);
        result.AddInnerHTMLElement(mySelect);

        // set the style class to the select element
        mySelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);

        // set the onChange, not the title
        mySelect.SetOnChange("if (selectedIndex > 0) " + JAVASCRIPT_CREATE + "(document.mainform." + HTML_INPUT_CREATE_SELECT + ".options[selectedIndex].value); selectedIndex = 0;");

        // create the default option
        HTMLOption defaultOption = new HTMLOption("");
        // add the option to the select
        mySelect.AddInnerHTMLElement(defaultOption);
    	defaultOption.AddInnerHTMLString( m_asOwner.GetString( 1232, "ptmsgs_portaladminmsgs" ) );
        // The default option is index 0 with value "0". onchange ignores index 0 and resets the
        // selection to 0 after calling create, so the same item can be picked again.
        defaultOption.SetValue("0");
        defaultOption.SetSelected(true);

        // collection for the options we're going to insert in the select
        HTMLElementCollection sortedOptions = new HTMLElementCollection();
        
        // add the options to the select
        mySelect.AddInnerHTMLElement(sortedOptions);

        int nCurrentFolderID = m_asModel.GetCurrentFolderID();
        
        ClassTypeDescManager ptClassTypeDescManager = PTConfigHelper.GetPTClassTypeDescrManager();
        
        // Folder 1 offers only class 20, under activity right 2.
        if(nCurrentFolderID == 1){
        	
        	IPTSession ptSession = (IPTSession)m_asOwner.GetUserSession();
        	boolean bAllow = ptSession.GetSessionInfo().CheckForActivityRight(2);
        	
        	if (bAllow)
        	{
        		nTotalCount++;
        		HTMLOption myOption = new HTMLOption(XPConvert.ToString(20));
        	    sortedOptions.AddInnerHTMLElement(myOption);
        	    myOption.AddInnerHTMLString(ptClassTypeDescManager.GetClassTypeLocalizedName(20, strLangID));
        	}
        } else if(nCurrentFolderID == 3){
        	// Folder 3 offers only class 1, under activity right 23.
        	IPTSession ptSession = (IPTSession)m_asOwner.GetUserSession();
        	boolean bAllow = ptSession.GetSessionInfo().CheckForActivityRight(23);
        	
        	if (bAllow)
        	{
        		nTotalCount++;
        		HTMLOption myOption = new HTMLOption(XPConvert.ToString(1));
        	    sortedOptions.AddInnerHTMLElement(myOption);
        	    myOption.AddInnerHTMLString(ptClassTypeDescManager.GetClassTypeLocalizedName(1, strLangID));
        	}
        } else if (m_asObjModel.GetCurrentFolderIsCommunity()){

        	IPTSession ptSession = (IPTSession)m_asOwner.GetUserSession();
        	boolean bAllow = ptSession.GetSessionInfo().CheckForActivityRight(4);

        	if (bAllow)
        	{
        		nTotalCount++;
        		HTMLOption myOption = new HTMLOption(XPConvert.ToString(512));
        		sortedOptions.AddInnerHTMLElement(myOption);
        		myOption.AddInnerHTMLString(ptClassTypeDescManager.GetClassTypeLocalizedName(512, strLangID));
        	}		
        	
        	bAllow = ptSession.GetSessionInfo().CheckForActivityRight(12);

        	if (bAllow)
        	{
        		nTotalCount++;
        		HTMLOption myOption = new HTMLOption(XPConvert.ToString(2));
        		sortedOptions.AddInnerHTMLElement(myOption);
        		myOption.AddInnerHTMLString(ptClassTypeDescManager.GetClassTypeLocalizedName(2, strLangID));
        	}
        	
        	nTotalCount++;
        	// Added with no right check. The ",,-1" suffix routes create through OpenTree514.
        	HTMLOption myOption = new HTMLOption(XPConvert.ToString(514)+ ",,-1");
        	sortedOptions.AddInnerHTMLElement(myOption);
        	myOption.AddInnerHTMLString(ptClassTypeDescManager.GetClassTypeLocalizedName(514, strLangID));
     
        	bAllow = ptSession.GetSessionInfo().CheckForActivityRight(16);

        	if (bAllow)
        	{
        		nTotalCount++;
        		// The ",,-1" suffix routes create through OpenTree43, which
        		// GetJavaScriptForPortletEditor emits.
        		myOption = new HTMLOption(XPConvert.ToString(43)+ ",,-1");
        		sortedOptions.AddInnerHTMLElement(myOption);
        		myOption.AddInnerHTMLString(ptClassTypeDescManager.GetClassTypeLocalizedName(43, strLangID));
        	}        	
        } else {
            String strLang = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strLanguage", m_asOwner);
            int[] aClassIDs = ptClassTypeDescManager.GetOrderedListOfClassIDs(strLang);

            IPTSession ptSession = (IPTSession)m_asOwner.GetUserSession();
            for (int i=0; i < aClassIDs.length; i++) {
                int nClassID = aClassIDs[i];
                // Class 514 is left out of ordinary folders and offered only in communities.
                if( nClassID != 514){
                	if (ptClassTypeDescManager.AppearsInMainCreateNewClassMenu(nClassID)) {
                        if (ptClassTypeDescManager.HasCreateActivityRight(nClassID, ptSession))
                        {
                        	// Get registered providers for this class, if there is any.
                            if (ptClassTypeDescManager.IsObjectExtensible(nClassID)) {
                                IProvInfo[] aProvInfos = ptClassTypeDescManager.GetRegisteredProvInfoForClassType(nClassID);

                                // A null provider list is logged and the class is skipped; an
                                // empty list adds nothing.
                                if (null == aProvInfos){
                                	log.Error("ObjMgrHeaderView::GetCreateSelect(): PTClassTypeDescManager returned null provider info for classid " + nClassID + ". Skipping this class.");
                                } else {
                                	// append providers  into the list.
	                                for (int j=0; j < aProvInfos.length; j++) {
	                                    if (aProvInfos[j].AppearsInMainCreateNewClassMenu())
	                                    {
		                                    HTMLOption myOption;
		
		                                    // -1 marks providers that need an object choice before the editor opens
		                                    if (null != aProvInfos[j].RequiresObjectChoiceOnStart(nClassID))
		                                    {
		                                    	// Provider options carry three parts so that create
		                                    	// splits them. The last part is -1 when the provider
		                                    	// needs an object choice first, and 0 when create
		                                    	// can navigate straight to the editor URL.
		                                    	myOption = new HTMLOption(nClassID + "," + aProvInfos[j].GetProviderEnglishName() + ",-1");
	                                    	}
		                                    else
		                                    {
		                                    	myOption = new HTMLOption(nClassID + "," + aProvInfos[j].GetProviderEnglishName() + ",0");
		                                	}

		                                    sortedOptions.AddInnerHTMLElement(myOption);
		                                    myOption.AddInnerHTMLString( ptClassTypeDescManager.GetClassTypeLocalizedName(nClassID, strLangID, aProvInfos[j].GetProviderEnglishName()) );
		                                    
	                                        nTotalCount++;
		                                    
	                                    }
	                                }
                                }

                                
                            } else if (nClassID == 43) {
                            	nTotalCount++;
                            	// A non-extensible class 43 also gets the -1 form, so create calls
                            	// OpenTree43.
                            	HTMLOption myOption = new HTMLOption(XPConvert.ToString(nClassID) + ",,-1");
                            	sortedOptions.AddInnerHTMLElement(myOption);
                            	myOption.AddInnerHTMLString( ptClassTypeDescManager.GetClassTypeLocalizedName(nClassID, strLangID) );
                            } else {
                            	nTotalCount++;
                            	// A plain class ID makes create navigate straight to the create
                            	// URL with open=<class>.
                            	HTMLOption myOption = new HTMLOption(XPConvert.ToString(nClassID));
                            	sortedOptions.AddInnerHTMLElement(myOption);
                            	myOption.AddInnerHTMLString( ptClassTypeDescManager.GetClassTypeLocalizedName(nClassID, strLangID) );
                            }
                            
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the settings & utilities drop down list
     * @return the HTML select encoded as an HTMLElement
     */
    private HTMLElement GetSettingsUtilitiesSelect()
    {
        // Counts settings and utility items. Zero makes the method return null, and Display then
        // omits the dropdown.
        int nAddedCount = 0;

        // create the select element
        HTMLSelect dropdown = new HTMLSelect(HTML_INPUT_UTILITIES_SELECT, HTML_INPUT_UTILITIES_SELECT);

        // set the style class to the select element
        dropdown.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);

        // set the onChange, not the title
        dropdown.SetOnChange("if (selectedIndex > 0) "+JAVASCRIPT_UTILITY+"(document.mainform."+HTML_INPUT_UTILITIES_SELECT+".options[selectedIndex].value);");

        // create the default option
        HTMLOption defaultOption = new HTMLOption("");
        // add the option to the select
        dropdown.AddInnerHTMLElement(defaultOption);
		defaultOption.AddInnerHTMLString( m_asOwner.GetString( 1233, "ptmsgs_portaladminmsgs" ) );
        defaultOption.SetValue("0");
        defaultOption.SetSelected(true);

        // collection for the options we're going to insert in the select
        HTMLElementCollection sortedOptionList = new HTMLElementCollection();
        
        // add the options to the select
        dropdown.AddInnerHTMLElement(sortedOptionList);
        
        Object[] serverSettings = m_asServerModel.GetServerSettings();
        IPTSession ptSession = (IPTSession)m_asOwner.GetUserSession();
        String strLang = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strLanguage", m_asOwner);
        boolean bSettingsAccess = LansadexHelpers.CheckCurrentUserIsAdmin(ptSession);
        
        // Server settings are listed only for administrators, and only when the model returns an
        // array.
        if (bSettingsAccess && serverSettings != null) { 
        	for (int i = 0; i < serverSettings.length; i++){
        		ASURL myURL = new ASURL(m_asOwner);
        		// Each element must be an ISettings. Any other type throws ClassCastException,
        		// which ends in Display's catch.
        		myURL.SetLinkCreateNewSpace(((ISettings)serverSettings[i]).GetASName(), m_asOwner);
        		String strControl = ((ISettings)serverSettings[i]).GetASControlName();
        		if(strControl != null){
        			myURL.SetControl(strControl);
        		}
        		String strDP = ((ISettings)serverSettings[i]).GetASDPName();
        		if(strDP != null){
        			myURL.SetDisplayPage(strDP);
        		}
        		String strQueryString = ((ISettings)serverSettings[i]).GetASQueryString();
        		
        		HTMLOption settingOption;
        		if(strQueryString != null){
        			// The query string is appended unchanged to the generated URL.
        			settingOption = new HTMLOption(myURL.GetURLAsString()+strQueryString);
        		}else{
        			settingOption = new HTMLOption(myURL.GetURLAsString());
        		}
        		settingOption.AddInnerHTMLString(((ISettings)serverSettings[i]).GetLinkText(strLang));
        		sortedOptionList.AddInnerHTMLElement(settingOption);
        		nAddedCount++;
        	}
        }
	
        	// Add the utility items the current user may use.
        	if (m_asPUModel.GetNumSettingItems() > 0) {
				// GetNumSettingItems is called again on every pass.
				for (int i = 0; i < m_asPUModel.GetNumSettingItems(); i++) {
					String strText = m_asPUModel.GetSettingItemName(i);
					String strUtilityURL = m_asPUModel.GetSettingItemURL(i);
					int iActivityRight = m_asPUModel.GetActivityRightRestriction(i);
					boolean bIsPluggableAdmin = m_asPUModel.IsPluggableAdmin(i);
		
					// Java binds && tighter than ||, so an item is shown when it is a pluggable
					// admin item, or when the user is an administrator and the item names no
					// activity right (0), or when the user holds the item's activity right. For a
					// non-administrator, an item with right 0 appears only if
					// CheckForActivityRight(0) passes.
					if (bIsPluggableAdmin || ptSession.GetSessionInfo().CheckCurrentUserIsAdmin() && (0 == iActivityRight)
							|| ptSession.GetSessionInfo().CheckForActivityRight(iActivityRight)) {
		
						HTMLOption settingOption = new HTMLOption(strUtilityURL);
						settingOption.AddInnerHTMLString(strText);
		
						sortedOptionList.AddInnerHTMLElement(settingOption);
						nAddedCount++;
					}
				}
        	}
        	if(nAddedCount > 0)
        		return dropdown;
        	else
        		return null;
    }




    /**
     * Adds useful hidden inputs to this activity's form used for javascript.
     * @param myGroup Where to add the inputs.
     */
    public static void AddHiddenInputs(HTMLElement myGroup, IFolderModelRO m_asModel, IObjMgrModelRO m_asObjModel)
    {
        // Every field is added with type 4 and has its value set afterwards. The names are the
        // ones the generated JavaScript reads through document.mainform.
        HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_FolderID", "");  // Folder ID
        myGroup.AddInnerHTMLElement(myInput);
        myInput.SetValue(XPConvert.ToString(m_asModel.GetCurrentFolderID()));
        myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_ObjectIDs", "");  // List of object IDs to display.
        myGroup.AddInnerHTMLElement(myInput);
        myInput.SetValue(m_asObjModel.GetExpandedObjectTypesString());
        myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTML_INPUT_FOLDER_TREE_ID, "");  // Selected folder in the tree
        myGroup.AddInnerHTMLElement(myInput);
        // A null tree ID is written as an empty value, which openFolderTree appends as spaceID.
        String strValue = m_asObjModel.GetFolderTreeID();
        if (strValue == null)
            strValue = "";
        myInput.SetValue(strValue);
        myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTML_INPUT_COMMENT, "");  // Comment to be associated with an action.
        myGroup.AddInnerHTMLElement(myInput);
        myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTML_INPUT_ENABLE, "");  // Enable/Disable
        myGroup.AddInnerHTMLElement(myInput);
        myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_ExpandObjectIDs", "");  // Expand/collapse
        myGroup.AddInnerHTMLElement(myInput);
        myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_Expand", "");  // Expand/collapse
        myGroup.AddInnerHTMLElement(myInput);
        myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTML_INPUT_FOLDERNAME, "");  // Save a copy of the folder name
        myGroup.AddInnerHTMLElement(myInput);
        myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTML_INPUT_FOLDERDESC, "");  // Save a copy of the folder desc
        myGroup.AddInnerHTMLElement(myInput);
        myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTML_INPUT_COMMSELECTED, "");  // Community selection count
        // Starts at "0", because CommunitySelected counts up from it and subscribe tests it
        // against 0.
        myInput.SetValue("0");
        myGroup.AddInnerHTMLElement(myInput);
    }
}
