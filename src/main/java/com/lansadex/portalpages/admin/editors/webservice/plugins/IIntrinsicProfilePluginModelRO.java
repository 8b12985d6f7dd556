package com.lansadex.portalpages.admin.editors.webservice.plugins;

/**
 * <p>Title: IntrinsicProfilePluginModelRO</p>
 * <p>Description: Interface that defines the public interface exposed by the
 * 			intrinsic profile plugin model.</p>
 */
public interface IIntrinsicProfilePluginModelRO
{
    /**
     * Reports the model's profile data state, which maps to personalization bit 0x40.
     */
    boolean ContainsProfileData();
};
