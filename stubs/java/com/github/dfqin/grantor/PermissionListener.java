// Stand-in for Grantor 2.x (com.github.dfqin.grantor.PermissionListener): the result of a permission request.
package com.github.dfqin.grantor;

public interface PermissionListener {

    void permissionGranted(String[] permission);

    void permissionDenied(String[] permission);
}
