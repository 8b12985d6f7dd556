/*
 * Keeps an editable list of user-info setting names for a web service, built on a growable list.
 * InitWSModel fills the list with the provider's non-hardcoded entries plus one blank row. On a
 * repost, AddRowsOnRepost rebuilds the list from the selections in a tree subspace and from the
 * values already typed in. DoTaskBeforeWSStore writes the hardcoded entries, followed by the
 * trimmed non-blank list values, to PTC_HTTPGADGET_USERINFOSETTINGS in the provider info. The tree
 * subspace is found by the unique string of SUBSPACE_NAME_SELECTTREE.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.webservice.IWSSubModel;
import com.lansadex.portalpages.admin.editors.webservice.WSModelHelper;
import com.lansadex.portalpages.admin.editors.webservice.userinfotree.UserInfoTreeAS;
import com.lansadex.portalpages.admin.editors.webservice.userinfotree.UserInfoTreeModel;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.expandablelist.growablelist.GrowableListModel;
import com.lansadex.uiinfrastructure.tree.ITreeModelRO;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

public class AddUserInfoPluginModel extends GrowableListModel implements
                IAddUserInfoPluginModelRO, IWSSubModel {
        private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.webservice.plugins.AddUserInfoPluginModel");
        
        /**
         * Stays null until InitWSModel runs, and DoTaskBeforeWSStore dereferences it.
         */
        IPTWebService m_ptWebService = null;
        
        public static final String STR_MVC_CLASS_NAME = "AddUserInfoPluginModel";
        
        // Child subspace names
        public static final String SUBSPACE_NAME_SELECTTREE = "SelectActivityRightsTree";
        
        public static final int EXPLIST_COL_CLASSID = 1;
        public static final int EXPLIST_COL_OBJECTID = 2;
        public static final int EXPLIST_COL_STRING = 3;
        
        /**
         * Passed as the last argument of InitializeGrowableList.
         */
        private static final int m_nUniqueIDOffset = 696;
        
        /**
         * Represents the static Tree UniqueSpaceID
         */
        protected String m_sTreeSpaceID = "";

        public Object Create() {
            return new AddUserInfoPluginModel();
        }

        public void InitWSModel(IPTWebService ptWebService) {
                m_ptWebService = ptWebService;
                
                String strPrefListAddLabel = "";
                
                strPrefListAddLabel = m_asOwner
                .GetString(
                                1031,
                                "ptmsgs_portaladminmsgs");
                
                // Sets up the list's labels, icon and add label before any rows are added below.
                InitializeGrowableList(m_asOwner.GetString(
                                1910,
                                "ptmsgs_portaladminmsgs"),
                                m_asOwner
                                                .GetString(
                                                                1030,
                                                                "ptmsgs_portaladminmsgs"),
                                PTImageType.ICON_USER,
                                strPrefListAddLabel, m_nUniqueIDOffset);

                this.SetDefaultValue("");
                this.SetDeleteIcon(PTImageType.ACTION_DELETE);

                // pulling up the current settings on launch
                IXPPropertyBag ptProviderInfo = null;
                ptProviderInfo = m_ptWebService.GetProviderInfo();

                // grab all nonhardcoded options and fill them back in
                XPArrayList xpalUserInfo = WSModelHelper
                                .GetNonHardcodedUserInfo(ptProviderInfo);

                // Each provider entry is converted with XPConvert.ToString, because AddRowsToList
                // takes a string array.
                String[] astrUserInfoList = new String[xpalUserInfo.GetSize()];
                for (int nIndex = 0; nIndex < xpalUserInfo.GetSize(); nIndex++) {
                        astrUserInfoList[nIndex] = XPConvert.ToString(xpalUserInfo
                                        .GetElement(nIndex));
                }

                this.AddRowsToList(astrUserInfoList);
                String[] arBlank = { "" };
                this.AddRowsToList(arBlank);  //add blank text field for typing in new user info if so desired      
        }
        
        /**
         * Rebuilds the whole array property, so rows removed from the list drop out of the stored
         * value. For example, with hardcoded entries [h] and list rows ["  a ", "", "b"], the
         * stored value becomes [h, "a", "b"].
         */
        public void DoTaskBeforeWSStore (){
                
        // storing the user info as an array property

        IXPPropertyBag ptProviderInfo = m_ptWebService.GetProviderInfo();
        
        // start from the hardcoded user info, then add the non-blank list values
        
        XPArrayList xpalUserInfoList = WSModelHelper.GetHardcodedUserInfo(ptProviderInfo);

        String[] aGrowableArrayValues = GetListValues();

        for (int nIndex = 0; nIndex < aGrowableArrayValues.length; nIndex++) {
                String strNewValue = aGrowableArrayValues[nIndex];
                // Rows that are blank or whitespace-only are skipped, and kept rows are stored
                // trimmed.
                if(0 < strNewValue.trim().length())
                    xpalUserInfoList.Add(strNewValue.trim());
                // Logs the untrimmed value for every row, including the skipped blank ones.
                log.Debug("Adding UserInfo array value: " + aGrowableArrayValues[nIndex]);
        }

        // Written as an array, which replaces any earlier value under this key.
        ptProviderInfo.Write("PTC_HTTPGADGET_USERINFOSETTINGS", xpalUserInfoList.ToArray());
        
        }
        
        
        
        public void DoTaskOnWSModeUpdate(int nNewWSMode){/* no op */}
        public void DoTaskOnRemoteServerUpdate(String strRemoteServerID, String strRemoteServerName, String strRemoteServerBaseURL){/* no op */}
        
        public String GetName() {
                return STR_MVC_CLASS_NAME;
        }
        
        public String GetValidationFunction() {
                // No validations
                return null;
        }
        
        /**
         * Rebuilds the list on a repost. With list ["a","b",""], tree user infos containing "b",
         * and tree selection ["b","c"], the remembered values are ["a",""]. After the list is
         * cleared, the rows become ["b","c","a",""]. Tree selections come first and duplicates are
         * skipped.
         */
        public void AddRowsOnRepost(XPHashtable _htFormData) {
                SaveTreeID(_htFormData);
                UserInfoTreeAS asTree = 
                                (UserInfoTreeAS) m_asOwner
                                                .GetSubSpace(GetUniqueString(SUBSPACE_NAME_SELECTTREE));
                // during a repost, its possible for the growable list to already have values in it.
                // we need to make sure we don't remove these entries from the values that may be saved
                // later, so we'll gather the values now and add them in afterwards
                // Three cases here: values already existed in the growable list (since fresh reposts), values came from the tree, or values came from the blank space
                XPArrayList xpalUserInfosToRemember = new XPArrayList();
                String[] arsCurrentValues = GetListValues();
                XPArrayList xpalTreeHandledUserInfos = new XPArrayList();
                // When the tree subspace does not exist, no value counts as tree-handled, so every
                // current value is remembered.
                if(null != asTree){
                        UserInfoTreeModel myTree = (UserInfoTreeModel) asTree.GetModel("TreeModel");
                        xpalTreeHandledUserInfos =myTree.GetTreeUserInfos(); 
                }
                
                for(int nIndex =0;nIndex<arsCurrentValues.length;nIndex++){
                        String strCurrentUserInfo = arsCurrentValues[nIndex];
                        // A value the tree knows about is dropped here and only comes back if it
                        // is still selected. This is how deselecting a tree item removes its row.
                        if(!xpalTreeHandledUserInfos.Contains(strCurrentUserInfo)){
                                xpalUserInfosToRemember.Add(strCurrentUserInfo);
                        }
                }
                
                // The underlying items are cleared, so the loops below rebuild the list from
                // nothing.
                super.GetItems().ClearArray();
                
                // Selected items from the tree
                // Clear the grid, grab all the currently selected items in the
                // tree and add those items to grid
                XPArrayList xpalItemsFromTree = GetSelectedItemsFromTree();

                for (int nSelectedIndex = 0; nSelectedIndex < xpalItemsFromTree
                                .GetSize(); nSelectedIndex++) {
                        String strCurrentUserInfo = (String) xpalItemsFromTree
                                        .GetElement(nSelectedIndex);
                        // InCurrentList stops a value from being added twice, for example when the
                        // same name is both selected and remembered.
                        if (!InCurrentList(strCurrentUserInfo))
                                this.AddRowsToList(new String[] { strCurrentUserInfo });
                }
                for (int nSelectedUnhandledIndex = 0; nSelectedUnhandledIndex < xpalUserInfosToRemember.GetSize(); nSelectedUnhandledIndex++){
                        String strCurrentUserInfo = (String) xpalUserInfosToRemember
                        .GetElement(nSelectedUnhandledIndex);
                        if(!InCurrentList(strCurrentUserInfo))
                                this.AddRowsToList(new String[] { strCurrentUserInfo });
                }
                // The base repost handling runs last, after the list has been rebuilt.
                super.AddRowsOnRepost(_htFormData);
        }
  
        /**
         * After the selected rows are deleted, the list is never left empty. Deleting the only row
         * leaves [""], so a blank input stays available.
         */
        public void DeleteRowsOnRepost(XPHashtable _htFormData) {
                // first remove the selected rows
                super.DeleteRowsOnRepost(_htFormData);
                
                // Make sure there's at least one ""            
                String []arList = GetListValues();
                if(null == arList || 0 >= arList.length){
                        String []arBlank = {""};
                        this.AddRowsToList(arBlank);
                }
        }

        /**
         * Uses an exact, case-sensitive match through compareTo, scanning a fresh copy of the list
         * values on each call.
         */
        public boolean InCurrentList(String strItem) {
                String arsList[] = GetListValues();
                for(int nIndex = 0; nIndex<arsList.length;nIndex++){
                        String strCurrent = arsList[nIndex];
                        if(0==strCurrent.compareTo(strItem))
                                return true;
                }
                return false;
        }

        /*
         * Save the ID from the form in a local variable
         */
        protected void SaveTreeID(XPHashtable _htFormData) {
                // The ID is captured only while the field is still "", so a later post cannot
                // replace it. The hidden field key is made unique with GetUniqueString, and only
                // the first posted value is kept.
                if ("".equals(m_sTreeSpaceID) && _htFormData.ContainsKey(GetUniqueString("in_hi_TreeSpaceID"))){
                        Object oData = _htFormData.GetElement(GetUniqueString("in_hi_TreeSpaceID"));                                               
                        String[] data = (String[])oData;
                        if(null!=data && 0!=data.length)
                                m_sTreeSpaceID = data[0];
                }
        }

        /**
         * Returns the names of the selected tree nodes, casting each one to TreeLeafNode. It
         * returns an empty list when the tree subspace does not exist.
         */
        public XPArrayList GetSelectedItemsFromTree() {
                XPArrayList xpalResult = new XPArrayList();
                UserInfoTreeAS asTree = (UserInfoTreeAS) m_asOwner
                                .GetSubSpace(GetUniqueString(SUBSPACE_NAME_SELECTTREE));
                if (null == asTree) {
                        return xpalResult;
                }
                ITreeModelRO myTree = (ITreeModelRO) asTree.GetModel("TreeModel");
                XPArrayList mySelected = myTree.GetSelectedItems();
                for (int nSelectedIndex = 0; nSelectedIndex < mySelected.GetSize(); nSelectedIndex++) {
                        String strCurrentUserInfo = ((TreeLeafNode) mySelected.GetElement(nSelectedIndex))
                                        .GetName();
                        xpalResult.Add(strCurrentUserInfo);

                }
                return xpalResult;
        }

        /**
         * Returns "" until SaveTreeID has captured an ID from a post.
         */
        public String GetTreeSpaceID() {
                return m_sTreeSpaceID;
        }

}
