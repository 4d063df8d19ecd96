/*
 * Builds the main window, which collects a words-per-passphrase count, a passphrase count and an
 * output path, then calls Diceware.execute to write the passphrases to that path. main loads the
 * saved path through Init before the frame is built on the event thread, and the constructor
 * copies that path into the path field. When generation returns true, the frame shows the Success
 * dialog and saves the path through Init, so the next start begins with it.
 */
package com.mk0260;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class Dialog2 extends JFrame {
	
	private JPanel contentPane;
	private JTextField textField;
	private JTextField textField_1;
	private JLabel lblNewLabel_1;
	private JLabel lblNewLabel_2;
	private JTextField textField_2;
	/**
	 * Assigned in main and passed to Success.ok as the owner of the success dialog.
	 */
	private static Dialog2 frame;
	/**
	 * Holds the path used by the most recent generate click.
	 */
	public File file;
	
	public static void main(String[] args) throws IOException {
		
		// Must run before the frame is constructed, because the constructor reads Init.initpath
		// into the path field.
		Init.loadInit();
		
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					frame = new Dialog2();
					frame.setVisible(true);
				} 
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public Dialog2() {
		setTitle("Diceware");
		setFont(new Font("メイリオ", Font.PLAIN, 12));
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 450, 300);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		// With no layout manager, each component is placed only by its own setBounds coordinates.
		contentPane.setLayout(null);
		
		JLabel lblNewLabel = new JLabel("生成先");
		lblNewLabel.setHorizontalAlignment(SwingConstants.CENTER);
		lblNewLabel.setBounds(58, 139, 64, 21);
		contentPane.add(lblNewLabel);
		
		textField = new JTextField();
		// Parsed on generate as the number of words in each passphrase.
		textField.setText("5");
		textField.setBounds(150, 33, 48, 21);
		contentPane.add(textField);
		textField.setColumns(10);
		
		textField_1 = new JTextField();
		// Parsed on generate as how many passphrases are written.
		textField_1.setText("5");
		textField_1.setBounds(150, 88, 48, 21);
		contentPane.add(textField_1);
		textField_1.setColumns(10);
		
		lblNewLabel_1 = new JLabel("Word数");
		lblNewLabel_1.setBounds(72, 37, 50, 13);
		contentPane.add(lblNewLabel_1);
		
		lblNewLabel_2 = new JLabel("生成数");
		lblNewLabel_2.setBounds(72, 92, 50, 13);
		contentPane.add(lblNewLabel_2);
		
		textField_2 = new JTextField();
		textField_2.setText(Init.initpath);
		textField_2.setBounds(150, 139, 174, 21);
		contentPane.add(textField_2);
		textField_2.setColumns(10);
		
		JButton btnNewButton = new JButton("参照");
		btnNewButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Opens the chooser with whatever the path field currently holds already selected.
				File t = new File(textField_2.getText());
				JFileChooser filechooser = new JFileChooser();
				filechooser.setDialogTitle("生成先を選択");
				filechooser.setSelectedFile(t);
				// A save dialog lets the user name a file that does not exist yet; cancelling
				// leaves the field unchanged.
				int selected = filechooser.showSaveDialog(contentPane);
			
				if(selected == JFileChooser.APPROVE_OPTION) {
					textField_2.setText(filechooser.getSelectedFile().getPath());
				}
			}
		});
		btnNewButton.setBounds(323, 139, 65, 21);
		contentPane.add(btnNewButton);
		
		JButton button = new JButton("生成");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					file = new File(textField_2.getText());
					// Both fields are parsed before execute runs, so non-numeric text throws
					// NumberFormatException before any file is opened or written.
					boolean result = Diceware.execute(file, 
							Integer.parseInt(textField.getText()), 
							Integer.parseInt(textField_1.getText()));
					if(result == true) {
						Success.ok(frame);
						// The path is remembered and written to the ini file only after a
						// successful generation.
						Init.initpath = textField_2.getText();
						Init.saveInit();
					}
				}
				catch(NumberFormatException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		});
		button.setBounds(163, 201, 91, 30);
		contentPane.add(button);
	}
}
