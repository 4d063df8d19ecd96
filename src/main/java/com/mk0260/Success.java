/*
 * Shows a modal dialog reporting a successful generation. ok creates one instance on its first
 * call and reuses it afterwards, so the owner given on that first call stays the owner. Because
 * the dialog is modal, setVisible(true) blocks the caller until the dialog is hidden.
 */
package com.mk0260;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class Success extends JDialog {
	private final JPanel contentPanel = new JPanel();
	private static Success dialog;
	
	public static void ok(Frame owner) {
		try {
			// Later calls skip construction and only show the existing instance again.
			if(dialog == null) {
				dialog = new Success(owner);
				dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			}
			dialog.setVisible(true);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Success(Frame owner) {
		// The true argument makes the dialog modal, blocking input to the owner while it is shown.
		super(owner, true);
		setTitle("成功");
		setBounds(100, 100, 306, 208);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(null);
		
		JButton okButton = new JButton("OK");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hides rather than disposes, so the same instance can be shown on the next
				// success.
				dialog.setVisible(false);
			}
		});
		okButton.setBounds(0, 116, 290, 44);
		contentPanel.add(okButton);
		okButton.setActionCommand("OK");
		// Being the root pane's default button, OK is also triggered by pressing Enter.
		getRootPane().setDefaultButton(okButton);
		
		JLabel lblSuccess = new JLabel("SUCCESS!!");
		lblSuccess.setHorizontalAlignment(SwingConstants.CENTER);
		lblSuccess.setBounds(0, 49, 290, 21);
		contentPanel.add(lblSuccess);
	}
}
