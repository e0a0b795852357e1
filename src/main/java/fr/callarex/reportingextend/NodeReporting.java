/*
 * Stores a tree of report choices, each with a selected flag. It builds a JTree that shows them as
 * check boxes and flips the flags in place when clicked, so the choices stay in the NodeReporting
 * objects rather than in the tree.
 */
package fr.callarex.reportingextend;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * A node of a tree of report parameters, which the user selects. Plain fields, so that a report
 * template holds it.
 */
public class NodeReporting {

	private String id;
	private String label;
	private boolean selected;
	/**
	 * Empty rather than null, so a leaf can be walked without a check. The no-argument constructor
	 * keeps this default for deserialized nodes that have no children.
	 */
	private NodeReporting[] nodes = {};

	NodeReporting() {
	}

	public NodeReporting(String id, String label, NodeReporting... nodes) {
		this.id = id;
		this.label = label;
		this.nodes = nodes;
	}

	public String getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public boolean isSelected() {
		return selected;
	}

	public NodeReporting[] getNodes() {
		return nodes;
	}

	/**
	 * @return a tree of this node and its children, shown as check boxes that a click ticks or
	 *         unticks
	 */
	public JTree getTreeEditor() {
		JTree tree = new JTree(toTreeNode(this));
		tree.setCellRenderer((t, value, selectedRow, expanded, leaf, row, focus) -> {
			NodeReporting node = (NodeReporting) ((DefaultMutableTreeNode) value).getUserObject();
			// A new check box is built on every paint from the node's own flag, so the picture
			// always follows selected.
			JCheckBox checkBox = new JCheckBox(node.label, node.selected);
			checkBox.setOpaque(false);
			return checkBox;
		});
		tree.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				TreePath path = tree.getPathForLocation(e.getX(), e.getY());
				if (path != null) {
					NodeReporting node = (NodeReporting) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
					// Flips the flag on the data node itself; the JTree is only repainted.
					node.selected = !node.selected;
					tree.repaint();
				}
			}
		});
		// getRowCount grows as rows expand, so this loop opens every level down to the leaves.
		for (int row = 0; row < tree.getRowCount(); row++) {
			tree.expandRow(row);
		}
		return tree;
	}

	private static DefaultMutableTreeNode toTreeNode(NodeReporting node) {
		DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode(node);
		for (NodeReporting child : node.nodes) {
			treeNode.add(toTreeNode(child));
		}
		return treeNode;
	}
}
