package app.table;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Interface for special serializing of edge data.
 */
public interface EdgeDataSerializer {

  /**
   * Writes the data associated with an edge realizer.
   * @param eir The edge realizer.
   * @param eData The data associated with the edge.
   * @param out The stream to store the data into.
   */
  public void writeValue(CurveModel eir, Object eData, ObjectOutputStream out)
      throws IOException;

  /**
   * Reads the data associated with an edge realizer.
   * @param per The edge realizer.
   * @param in The stream to read the data from.
   * @return The data read.
   */
  public Object readValue(CurveModel per, ObjectInputStream in)
      throws IOException;

  /**
    * Transfers the data of one edge realizer to another.
    * @param old The realizer the data belongs to.
    * @param oldData The data of the old realizer.
    * @param current The realizer the data is transferred to.
    * @return The data for <code>current</code>.
    */
  public Object transferValue(CurveModel old, Object oldData, CurveModel current);
}
