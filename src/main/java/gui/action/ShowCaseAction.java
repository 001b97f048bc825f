/*
 * Gathers example entries and opens a selection window on them. Bundled entries come from
 * /examples/index.txt, found through the class of the object passed in. User entries come from
 * UserRepository/index.txt on disk, if that file exists. Each line is "file,description". Bundled
 * entries are flagged true and user entries false, and the three lists are turned into the static
 * arrays handed to RepositorySelection.
 */
package gui.action;

import gui.RepositorySelection;
import gui.environment.EnvironmentFrame;

import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.JFrame;

import logic.temporal.qptl.gui.QPTLAction;

public class ShowCaseAction extends QPTLAction
    {
	private static final long serialVersionUID = 3062590407474065774L;
	static String[] cases;
	static String[] filename;
	static Boolean[] types;
	/**
	 * The leading slash makes getResource look from the classpath root rather than from the
	 * calling class's package.
	 */
	static String path = "/examples/";

	public ShowCaseAction(EnvironmentFrame frame)
	    {
		super("Buchi", frame);
	    }

	protected static URL getFile(String filename, Object obj) {
	    return obj.getClass().getResource(path+filename);
	}
	
	public void actionPerformed(ActionEvent e)
	{
		show(frame, this);
	}
	
	public static void show(JFrame frame, Object obj)
	{
		ArrayList file = new ArrayList();
		ArrayList description = new ArrayList();
		ArrayList type = new ArrayList();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(obj
					.getClass().getResource(
							path + "index.txt").openStream())))
		{
			String entry;
			// Each line must contain a comma, because index 1 of the split is read. For example,
			// "a.gff,Simple example" gives file "a.gff" and description "Simple example".
			while (in.ready()) {
				entry = in.readLine();
				file.add(entry.split(",")[0]);
				description.add(entry.split(",")[1]);
				type.add(new Boolean(true));
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try
		{
			String entry;
			// check out user defined directory
			File f = new File("UserRepository/index.txt");
			// The path is relative to the working directory. When the file is absent, only the
			// bundled entries are listed.
			if (f.exists())
			try (BufferedReader in = new BufferedReader(new InputStreamReader(
						new FileInputStream(f))))
			{
				while (in.ready()) {
					entry = in.readLine();
					file.add(entry.split(",")[0]);
					description.add(entry.split(",")[1]);
					type.add(new Boolean(false));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The three static arrays are replaced on every call, and their indexes line up: entry i
		// of each describes the same example.
		filename = (String[]) file.toArray(new String[0]);
		cases = (String[]) description.toArray(new String[0]);
		types = (Boolean[]) type.toArray(new Boolean[0]);
		new RepositorySelection(frame, filename,
				cases, types, obj);
	}

	}
