/*
 * Abstract database type whose only member hands out the file-node data-access object.
 */
package app.scan.data.db;

import dao.FileNodeDao;

import v1.p_2;

public abstract class AppDatabase extends p_2 {

  public abstract FileNodeDao getFileNodeDao();
}
