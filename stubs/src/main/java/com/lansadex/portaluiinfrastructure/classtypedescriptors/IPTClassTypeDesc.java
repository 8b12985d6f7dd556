// Stand-in for the platform's IPTClassTypeDesc, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.classtypedescriptors;

/**
 * The description of one object class.
 */
public interface IPTClassTypeDesc
{
    int GetClassID();

    /** A short key naming the class, fit for MVC names. */
    String GetClassKey();

    /** The class's name as the object lock manager shows it. */
    String GetObjectLockManagerLocalizedName(String strLanguage);
}
