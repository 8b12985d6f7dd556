/*
 * Handles posted actions for the document-approval page after the base ApprovalControl has
 * processed them. Action codes above 199 read the selected folders from the CatFolderTree
 * sub-space and add a card to them through the model. The filter action reads the CrawlerTree
 * selection and stores it on the model. Either branch does nothing when its tree sub-space is
 * absent.
 */
package com.lansadex.portalpages.admin.approval.document;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.uiinfrastructure.approval.ApprovalControl;
import com.lansadex.uiinfrastructure.tree.ATreeAS;
import com.lansadex.uiinfrastructure.tree.ITreeModelRO;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;

public class DocumentApprovalControl extends ApprovalControl
{
	public final static String STR_MVC_CLASS_NAME = "DocumentApprovalControl";
	/**
	 * Kept below 200 so that it does not fall into the folder-selection range tested first in
	 * PerformAction.
	 */
	public final static int POSTTOSELF_ACTION_FILTER_BY = 90;
	
	public Object Create()
	{
		return new DocumentApprovalControl();
	}
	
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	
	protected void PerformAction(int arg)
	{
		// The base action handling always runs first; the branches below only add
		// document-specific handling.
		super.PerformAction(arg);
		
		if (arg > 199) //these are the select folders actions
		{
			if (m_asOwner.GetSubSpaceExists("CatFolderTree"))
			{
				ATreeAS asFolderTree = (ATreeAS)m_asOwner.GetSubSpace("CatFolderTree");
				ITreeModelRO myTree = (ITreeModelRO)asFolderTree.GetModel("TreeModel");
			
				XPArrayList mySelected = myTree.GetSelectedItems();
			
				// The array is sized to the selection count, so an empty selection passes a
				// zero-length array to the model.
				int[] FolderIDs = new int[mySelected.GetSize()];
			
				for(int i = 0; i < mySelected.GetSize(); i++)
				{
					FolderIDs[i] = ((TreeLeafNode)mySelected.GetElement(i)).m_nObjectID;
				}
			
				DocumentApprovalModel model = (DocumentApprovalModel)m_asOwner.GetModel("DocumentApprovalModel");
			
				// The action code itself is passed as the card id. For example, arg 4521 calls
				// ModifyCardFolders(4521, ids).
				model.ModifyCardFolders(arg, FolderIDs);
			}
				
		} 
		else if (arg == POSTTOSELF_ACTION_FILTER_BY)
		{		
			if (m_asOwner.GetSubSpaceExists("CrawlerTree"))
			{
				ATreeAS asCrawlerTree = (ATreeAS)m_asOwner.GetSubSpace("CrawlerTree");
				ITreeModelRO myTree = (ITreeModelRO)asCrawlerTree.GetModel("TreeModel");
			
				XPArrayList mySelected = myTree.GetSelectedItems();
				
				Object[] crawlerIDs = null;
				
				// With nothing selected, crawlerIDs stays null, and the model treats null as "no
				// filter" in both its listing and its count.
				if (mySelected.GetSize() > 0)
				{
					crawlerIDs = new Object[mySelected.GetSize()];
			
					for(int i = 0; i < mySelected.GetSize(); i++)
					{
						crawlerIDs[i] = new Integer(((TreeLeafNode)mySelected.GetElement(i)).m_nObjectID);
					}
				}
				DocumentApprovalModel model = (DocumentApprovalModel)m_asOwner.GetModel("DocumentApprovalModel");
			
				model.SetFilterByIDs(crawlerIDs);
				// The cache is cleared after the new filter is stored; the model's item and count
				// queries read that filter.
				model.ClearCache();
			}
		}
	}
	
}
