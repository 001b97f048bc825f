package gui.action;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Shows the help on the whole program, a page shipped under /help/.
 *
 */
public class HelpAction extends RestrictedAction {
	public HelpAction() {
		super("Help...", null);
	}

	public void actionPerformed(ActionEvent e) {
		displayHelp();
	}

	public void displayHelp() {
		displayHelp("index.html");
	}

	/**
	 * Shows a help page in a window; its links open in the same window.
	 * @param page the name of the page under /help/
	 */
	protected void displayHelp(String page) {
		URL url = getClass().getResource("/help/" + page);
		final JEditorPane pane = new JEditorPane();
		pane.setEditable(false);
		try {
			pane.setPage(url);
		} catch (IOException e) {
			OptionPaneFactory.showMessageDialog(null, "The help page " + page + " cannot be read.");
			return;
		}
		pane.addHyperlinkListener(new HyperlinkListener() {
			public void hyperlinkUpdate(HyperlinkEvent e) {
				if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
					try {
						pane.setPage(e.getURL());
					} catch (IOException ex) {
					}
				}
			}
		});
		JFrame frame = new JFrame("Help");
		frame.getContentPane().add(new JScrollPane(pane));
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.setSize(520, 480);
		frame.setLocationByPlatform(true);
		frame.setVisible(true);
	}
}
