package app.swing.cell;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.net.URL;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer to use when showing scaled images in a JList or JTable.
 */
public class ImageOptionRenderer implements Icon, ListCellRenderer, TableCellRenderer {

    /**
     * These fields describe the cell rendered last. paintIcon reads them, because this object is
     * itself the icon handed to the base renderers.
     */
    private Icon icon;
    private int iconWidth;
    private int iconHeight;
    /**
     * Original size divided by displayed size. Only list rendering sets it.
     */
    double scale;

    private DefaultListCellRenderer listRenderer = new DefaultListCellRenderer();
    private DefaultTableCellRenderer tableRenderer = new DefaultTableCellRenderer();

    /**
     * If the value is null when rendering a table cell this is the text to show instead.
     */
    private String noImageText;

    /**
     * The maximum width of the image in a list. Defaults to 48 pixels.
     */
    int maxWidth = 48;
    /**
     * The maximum height of the image in a list. Defaults to 48 pixels.
     */
    int maxHeight = 48;

    /**
     * Create an ImageOptionRenderer. The no image text is fetched from the given
     * resources, or from the default ones if none are given.
     */
    public ImageOptionRenderer(Localizer source, int maxWidth, int maxHeight) {
        if (source == null) {
            this.noImageText = DefaultLocalizer.getDefault().getString("IMAGE_OPTION_ITEM.NO_IMAGE");
        } else {
            this.noImageText = source.getString("IMAGE_OPTION_ITEM.NO_IMAGE");
        }
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    public Component getListCellRendererComponent(JList list, Object objValue, int index, boolean isSelected, boolean cellHasFocus) {
        // The base renderer is set up with empty text so selection colours apply without showing
        // the value.
        listRenderer.getListCellRendererComponent(list, "", index, isSelected, cellHasFocus);
        if (objValue == null) {
            listRenderer.setIcon(null);
            // A space rather than empty text keeps the row at the height of one text line.
            listRenderer.setText(" ");
            this.icon = null;
            return listRenderer;
        }

        icon = null;

        if (objValue instanceof ImageItem) {
            icon = ((ImageItem) objValue).getIcon();
        } else if (objValue instanceof Icon) {
            icon = (Icon) objValue;
        } else if (objValue instanceof URL) {
            // URLs are refused, so callers must wrap them in an ImageItem. Other unrecognised
            // values render blank.
            throw new IllegalArgumentException("value cannot be of type URL");
        }

        if (icon != null) {
            // Scaling may enlarge as well as shrink. With a maximum of 48, 96x64 gives scale 2.0
            // and 48x32, and 24x16 gives scale 0.5 and 48x32. Square icons take the height branch.
            iconWidth = icon.getIconWidth();
            iconHeight = icon.getIconHeight();

            // Wider than tall: scale to the maximum width
            if (iconWidth > iconHeight) {
                scale = ((double) iconWidth) / maxWidth;
                iconWidth = maxWidth;
                iconHeight = (int) (iconHeight / scale);
            } // Otherwise scale to the maximum height
            else {
                scale = iconHeight / (double) maxHeight;
                iconWidth = (int) (iconWidth / scale);
                iconHeight = maxHeight;
            }

            listRenderer.setIcon(this);
        } else {
            listRenderer.setIcon(null);
            listRenderer.setText("");
        }
        return listRenderer;
    }

    /**
     * Paint the wrapped icon scaled to the computed size.
     */
    public void paintIcon(Component component, Graphics g, int x, int y) {
        if (icon != null) {
            Graphics2D g2 = (Graphics2D) g;

            // Shrink if necessary.
            AffineTransform oldTransform = g2.getTransform();

            double iconH = icon.getIconHeight();
            double iconW = icon.getIconWidth();

            // One factor serves both axes, so the aspect ratio is kept. An icon 96 px wide shown
            // at 48 gives 0.5.
            double sX = iconWidth / iconW;

            // A row shorter than the scaled height shrinks the image further. A 48 px image in a
            // 40 px row is shrunk by another 40/48.
            if (component.getHeight() < iconHeight) {
                sX *= ((double) component.getHeight()) / iconHeight;
            }

            // The origin moves to (x, y) before scaling, so the position itself is not scaled.
            g2.translate(x, y);

            // Shift the image down for display if scaled: the label centres the full icon height
            // in the shorter row, which puts its top above the row by half the difference.
            if (component.getHeight() < iconHeight) {
                g2.translate(0.0, (iconHeight - component.getHeight()) * 0.5);
            }

            // Shrink the size to fit the component
            // The image could be the full width of the cell but not quite the
            // height if the row height has been reduced.
            g2.scale(sX, sX);

            icon.paintIcon(component, g2, 0, 0);
            // The caller's transform is put back so later painting on this Graphics is not scaled.
            g2.setTransform(oldTransform);
        }
    }

    public int getIconWidth() {
        return iconWidth;
    }

    public int getIconHeight() {
        return iconHeight;
    }

    public Component getTableCellRendererComponent(JTable table, Object objValue, boolean isSelected, boolean hasFocus, int row, int column) {
        JComponent panel;
        String toolTipText = null;
        if (objValue != null) {
            // The icon is reset for each value so an icon from an earlier cell is not reused.
            icon = null;

            // support the tooltip text for the row
            toolTipText = objValue.toString();

            if (objValue instanceof ImageItem) {
                ImageItem item = (ImageItem) objValue;
                // No image available: show the no image text instead
                if (item.isImageMissing()) {
                    // A missing image shows the no image text and has no tooltip.
                    tableRenderer.setIcon(null);
                    panel = (JComponent) tableRenderer.getTableCellRendererComponent(table, noImageText, isSelected, hasFocus, row, column);
                    panel.setToolTipText(null);
                    return panel;
                }
                icon = item.getIcon();
                URL url = item.getUrl();
                // The tooltip is the image URL, or none without a URL. Values that are not an
                // ImageItem use their toString.
                toolTipText = (url == null) ? null : url.toString();
            } else if (objValue instanceof Icon) {
                icon = (Icon) objValue;
            } else if (objValue instanceof URL) {
                throw new IllegalArgumentException("value cannot be of type URL");
            }

            panel = (JComponent) tableRenderer.getTableCellRendererComponent(table, "", isSelected, hasFocus, row, column);

            if (icon != null) {
                iconWidth = icon.getIconWidth();
                iconHeight = icon.getIconHeight();

                // Wider than tall: scale to a width of 48 pixels
                if (iconWidth > iconHeight) {
                    // Table cells always scale to 48 px, not maxWidth or maxHeight. The local
                    // scale leaves the field untouched. For example, 96x48 gives scale 2.0 and
                    // 48x24.
                    double scale = iconWidth / 48.0;
                    iconWidth = 48;
                    iconHeight = (int) (iconHeight / scale);
                } // Otherwise scale to a height of 48 pixels
                else {
                    double scale = iconHeight / 48.0;
                    iconWidth = (int) (iconWidth / scale);
                    iconHeight = 48;
                }

                tableRenderer.setIcon(this);

                // make sure no text is shown next to the icon
                tableRenderer.setText("");
            } else {
                tableRenderer.setIcon(null);
            }
        } else {
            tableRenderer.setIcon(null);
            panel = (JComponent) tableRenderer.getTableCellRendererComponent(table, noImageText, isSelected, hasFocus, row, column);
            panel.setToolTipText(toolTipText);
            return panel;
        }

        panel.setToolTipText(toolTipText);

        return panel;
    }
}
