/*
 * Applies request arguments to the object-selection model: a displaysearch value sets whether the
 * search form is shown, and a firstitem value sets the first item displayed. Init must supply an
 * ObjectSelectionModel before CheckActionSecurityAndExecute runs.
 */
package com.lansadex.portalpages.browsing.objectselection;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

public class ObjectSelectionActionControl implements IControl {
   public static final String STR_MVC_CLASS_NAME = "ObjectSelectAction";
   public static final String SEARCH_MODE = "displaysearch";
   public static final String FIRST_ITEM_TO_DISPLAY = "firstitem";

   protected IObjectSelectionModel m_model;


   @Override
   public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
   {
      if (arguments.ContainsKey(SEARCH_MODE)) {
         String data[] = (String[]) arguments.GetElement(SEARCH_MODE);

         // Only the first value of each argument array is used; an empty array or a null first
         // value leaves the model unchanged.
         if ((0 != data.length) && (null != data[0])) {
            boolean bDisplaySearch = XPConvert.ToBoolean(data[0]);
            m_model.SetDisplaySearch(bDisplaySearch);
         }
      }

      if (arguments.ContainsKey(FIRST_ITEM_TO_DISPLAY)) {
         String data[] = (String[]) arguments.GetElement(FIRST_ITEM_TO_DISPLAY);

         if ((0 != data.length) && (null != data[0])) {
            int nFirstItemToDisplay = XPConvert.ToInteger(data[0]);
            m_model.SetFirstDisplayableItem(nFirstItemToDisplay);
         }
      }

      // Returns null in every case, whether or not any argument was applied.
      return null;
   }


   @Override
   public void Init(IModel model, AActivitySpace space)
   {
      // The cast requires the concrete ObjectSelectionModel, so any other IModel throws
      // ClassCastException.
      m_model = (ObjectSelectionModel) model;
   }


   @Override
   public String GetName()
   {
      return STR_MVC_CLASS_NAME;
   }


   @Override
   public Object Create()
   {
      return new ObjectSelectionActionControl();
   }
}
