/*
 * Tracks the lockbox used by a credential vault web service, holding its object ID and display
 * name. InitWSModel reads PTC_LOCKBOX_ID from the provider info and, when it is non-zero, opens
 * the profile section to get its localized name. SaveSection copies the posted form fields, then
 * RefreshItemFromTree takes the first item selected in the WSTreeLockBoxSubSpace tree.
 * DoTaskBeforeWSStore writes the ID back under the same key, and ClearLockbox resets both the tree
 * selection and the fields.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.webservice.IWSSubModel;
import com.lansadex.portalpages.admin.editors.webservice.WSModelHelper;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTProfileSection;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;
import com.lansadex.uiinfrastructure.tree.ATreeModel;
import com.lansadex.uiinfrastructure.tree.ITreeModelRO;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;

public class CredentialVaultPluginModel extends EditorHelperModel implements 
															     	ICredentialVaultPluginModelRO,
																	IWSSubModel{

    private static OpenLogger log = OpenLogService.GetLogger( OpenLogService.GetComponent("Portal_Admin"),
            CredentialVaultPluginModel.class );

    public static final String STR_MVC_CLASS_NAME = "CredentialVaultPlugin";
    /**
     * GetData returns this for any key that has never been posted.
     */
    public static final String DEFAULTDATA = "Default Data";

    /**
     * The name stays null until a name is loaded, while ClearLockbox sets it to "".
     */
    protected String m_strLockboxName = null;
	/**
	 * 0 means no lockbox, and for 0 InitWSModel skips the name lookup.
	 */
	protected int m_nLockboxObjectID = 0;
	IPTWebService m_ptWebService = null;
	
	/**
	 * Form data builds up across SaveSection calls. A repeated key overwrites the earlier value,
	 * and keys are never removed.
	 */
	private XPHashtable m_htFormData = new XPHashtable();

	public CredentialVaultPluginModel()
	{
	
	}
	
	public void ClearLockbox()
	{
		try
        {
	        //Get the associated tree subspace
	        if( m_asOwner.GetSubSpaceExists("WSTreeLockBoxSubSpace"))
	        {
			    AActivitySpace asTree = m_asOwner.GetSubSpace("WSTreeLockBoxSubSpace");	        

			    //Get the tree model from the subspace
			    ATreeModel treeModel = ((ATreeModel) asTree.GetModel("TreeModel"));		    
	        
			    //Clear existing selections made
			    treeModel.ClearSelectedItems();		    
	        }
	        
		    // The reset sits inside the try, so if accessing the tree throws, the old ID and name
		    // are kept and only a warning is logged.
		    m_nLockboxObjectID = 0;
		    m_strLockboxName = "";
        } 
		catch (Exception e)
        {
            log.Warn( e, "Unable to clear Lockbox." );
        }		
	}
	
	public Object Create()
	{
		return new CredentialVaultPluginModel();
	}

	public void DoTaskBeforeWSStore()
	{
		IXPPropertyBag ptProviderInfo = m_ptWebService.GetProviderInfo();				
		// After ClearLockbox, this writes 0.
		ptProviderInfo.Write( "PTC_LOCKBOX_ID", m_nLockboxObjectID );
	}
	
	public void DoTaskOnRemoteServerUpdate( String strRemoteServerID, String strRemoteServerName, String strRemoteServerBaseURL) 
	{			
	}
	
	public void DoTaskOnWSModeUpdate(int nNewWSMode)
	{						
	}
	
	public String GetData(String name){
	    String[] values = (String[]) m_htFormData.GetElement(name);
	    if (values==null)   {
	        return DEFAULTDATA;
	    }else{
	        // Only the first of several posted values is returned.
	        return values[0];
	    }
	    
	}
	
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public String GetLockboxName ()
	{
		return m_strLockboxName;
	}
	
	public int GetLockboxObjectID()
	{
		return m_nLockboxObjectID;
	}
	
	public String GetValidationFunction()
	{
		return null;
	}
	
	public void InitWSModel(IPTWebService ptWebService)
	{			
		m_ptWebService = ptWebService;	//Keep the web service for later stores

		IXPPropertyBag ptProviderInfo = m_ptWebService.GetProviderInfo();				
		// The field's current value is passed as the third argument to the read.
		m_nLockboxObjectID = WSModelHelper.PBReadInt( ptProviderInfo, "PTC_LOCKBOX_ID", m_nLockboxObjectID );
		if( 0 != m_nLockboxObjectID )
		{
			try
			{
			
				IPTObjectManager ptSectionManager =	((IPTSession) m_asOwner.GetUserSession()).GetProfileSections();
				IPTProfileSection ptSection = (IPTProfileSection) ptSectionManager.Open(m_nLockboxObjectID, false);
				// If opening the section fails, the ID is kept but the name keeps its previous
				// value, and a warning is logged.
				m_strLockboxName = ptSection.GetLocalizedName();
				
			}
			catch( Exception e )
			{
				log.Warn( e, "Unable to access Lockbox object: " +e.getMessage());
			}
		}
				
	}
	
	public void RefreshItemFromTree()
	{
        try
        {
	        //Get the associated tree subspace
	        if( m_asOwner.GetSubSpaceExists("WSTreeLockBoxSubSpace"))
	        {
			    AActivitySpace asTree = m_asOwner.GetSubSpace("WSTreeLockBoxSubSpace");	        

			    //Get the tree model from the subspace
			    ITreeModelRO treeModel = ((ITreeModelRO) asTree.GetModel("TreeModel"));		    

		        //Gather the selected items
		        XPArrayList itemList = treeModel.GetSelectedItems();

		        // An empty selection leaves the ID and name unchanged. Only the first selected
		        // item is used.
		        if( itemList.GetSize() > 0)
		        {
			        //Process the first item from the tree
			        TreeLeafNode item = (TreeLeafNode) itemList.GetElement(0);

			        if( null == item)
			        {			            
			            log.Error( "Tree selected item null" );
			        }
			        else
			        {										
					    // The ID comes from the leaf's public m_nObjectID field, and the name from
					    // GetName.
					    m_nLockboxObjectID = item.m_nObjectID;
					    m_strLockboxName =  item.GetName();										    		      
				    }	
		        }
            }
	    } 
        catch (Exception e)
	    {
	        log.Warn( e, "Unknown Error RefreshItemFromTree." ); 
	    }
	}
	
	public int SaveSection(XPHashtable _htFormData)
	{
	    int nSize = _htFormData.GetSize();
	    IXPEnumerator xpKeys = _htFormData.GetKeys();
	    // The loop relies on GetSize matching the number of keys the enumerator yields. MoveNext
	    // is called before each GetCurrent.
	    for(int i = 0; i < nSize; i++) {
	        xpKeys.MoveNext();
	        m_htFormData.PutElement((String) xpKeys.GetCurrent(), (String[]) _htFormData.GetElement(xpKeys.GetCurrent()));
	    }
		// The refresh runs after the copy, so the stored ID and name follow the current tree
		// selection.
		RefreshItemFromTree();//update selected object local name display
		
		// The return value is the same for every post.
		return 1;				

	}
	
	
	public boolean IsRemoteServerSecure()
	{
		//Although local, the credential vault should always return that
		//the remote server is secure and secure communication should be
		//used to access the backend source.	
		return true;
	}

}
