package com.lansadex.portalpages.admin.ptutilities.diagnostic.dynamicloads.varpacks;

import com.lansadex.uiinfrastructure.activityspace.IModelRO;

/**
 * Interface: IVarPackModelRO
 */
public interface IVarPackModelRO extends IModelRO
    {
    	/**
    	 * Returns the ID of the VarPack currently being viewed.
    	 */
        public String GetCurrentVarPackID();
        
        /*
         * Returns whether this is allowed to have the reload button
         */
        public boolean GetAllowVarPackReload();

    }
