package ingen.oasis.swing.attachments;

/**
 * Makes the attachments tabs of the editors.
 */
public class AttachmentPanelFactory
{
	static final AttachmentPanelFactory instance = new AttachmentPanelFactory();

	public static AttachmentPanelFactory getInstance()
	{
		return instance;
	}

	public IAttachmentPanel newPanel()
	{
		return new AttachmentPanel();
	}
}
