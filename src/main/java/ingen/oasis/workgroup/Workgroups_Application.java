package ingen.oasis.workgroup;

import ingen.oasis.core.IApplication;
import ingen.oasis.images.Icon;

import istad.chs.Panel;
import istad.chs.UserContext;

import javax.swing.ImageIcon;

/**
 * Class <code>Workgroups_Application</code> manages the ability to load panels for data entry 
 * and display
 * 
 *
 */
public class Workgroups_Application implements IApplication {

    /**
     * Simple description for use in system tree for administration
     * @return String containing the display name of the application
     */
    @Override
    public String toString() {
        // The administration tree shows this text.
        return getDisplayName();
    }

    
    
    
    /**
     * 
     * @return String containing the name of the application
     */
    public String getName() {
        // getName and getDisplayName return separate literals. Changing one does not change the
        // other.
        return "Workgroups";
    }

    
    
    
    /**
     * 
     * @return String containing the display name of the application
     */
    public String getDisplayName() {
        return "Workgroups";
    }

    
    
    
    /**
     * 
     * @return Boolean indicating whether the display name is bold in the administration module
     */
    public boolean isBold() {
        return false;
    }

    
    
    
    /**
     * <p>Test for user security to determine whether the current user is allowed access to the panel</p>
     * @param context Current context of the database
     * @return Boolean to determine if permission is granted
     */
    public boolean hasSecurity(UserContext context) {
        // Uses the same access arguments as WorkgroupListPanel.hasAdminAccess. Keep the two in
        // step if either changes.
        return context.hasAccess(2, 32);
    }

    
    
    
    /**
     * <p>Get the icon for use in the tree</p>
     * @param nSize Requested size of the icon
     * @return ImageIcon
     */
    public ImageIcon getIcon(int nSize) {
        // The icon is looked up by this key at the requested size.
        return Icon.getIcon(nSize, "o5a:WorkgroupsApp");
    }

    
    
    
    /**
     * <p>Get a new panel for data operations</p>
     * @return Panel
     */
    public Panel getPanel() {
        // Each call builds a new panel, and that panel reads all territory rows in its
        // constructor.
        return new WorkgroupListPanel();
    }
}
