/*
 * Moves a tree node to a new position among its siblings and rewrites the stored sort values so
 * the sibling order holds. updateNodePosition takes ids, column names and the target position from
 * the request. When the parent differs, it first runs updates for the old and new parent. It then
 * loads the siblings under the new parent ordered by sortKey and writes sort values through
 * updateSort, which uses formatSeq to turn a position into a value. Every statement is assembled
 * as a string and run through the shared dao.
 */
package com.allevel.jcdp.tcg.tree;

import com.allevel.jcdp.cfg.BeanFactory;
import com.allevel.jcdp.dao.PageModel;
import com.allevel.jcdp.dao.Record2ColMap;
import com.allevel.jcdp.rad.dao.RADJdbcDao;
import com.allevel.jcdp.soa.msg.ISrvMsg;
import com.allevel.jcdp.soa.msg.SrvMsgUtil;
import com.allevel.jcdp.soa.srvMng.BaseService;

import java.util.List;
import java.util.Map;

import unnamed.a;

public class TreeMngSrv extends BaseService {
	/**
	 * Looked up by name once per service instance; every query and update in this class goes
	 * through it.
	 */
	private RADJdbcDao dao = (RADJdbcDao) BeanFactory.getBean(a.a(""));

	/**
	 * Builds one update from three entries of the request map, the new sort value and the row id,
	 * and runs it at once with no result checked.
	 */
	private void updateSort(Map params, String sort_val_str, String id) {
		String sql = a.a("") + params.get(a.a("")) + a.a("") + params.get(a.a("")) + a.a("");
		sql += sort_val_str + a.a("") + params.get(a.a("")) + a.a("") + id + a.a("");
		dao.executeUpdate(sql);
	}

	private String calcSeq(String n1, String n2) {
		if (n1 == null) {
			return null;
		}
		if (n2 == null) {
			return null;
		}
		int dis = Integer.parseInt(n1) - Integer.parseInt(n2);
		if (dis > 1) {
			if (dis > 10) {
				dis = 10;
			}
			int seq = Integer.parseInt(n1) - dis / 2;
			if (seq < 10) {
				return a.a("") + seq;
			}
			if (seq < 100) {
				return a.a("") + seq;
			}
			if (seq < 1000) {
				return a.a("") + seq;
			}
			return seq + a.a("");
		}
		return null;
	}

	/**
	 * Maps a position to a descending value: position 0 gives 900, position 2 gives 898, so later
	 * positions get smaller numbers. Values below 10 and below 100 are built with their own
	 * leading and trailing text.
	 */
	private String formatSeq(int seq) {
		seq = 900 - seq;
		if (seq < 10) {
			return a.a("") + seq + a.a("");
		}
		if (seq < 100) {
			return a.a("") + seq + a.a("");
		}
		return seq + a.a("");
	}

	public ISrvMsg updateNodePosition(ISrvMsg request) throws Exception {
		ISrvMsg response = SrvMsgUtil.createResponseMsg(request);
		Map map = request.toMap();

		String id = request.getValue(a.a(""));
		String treeid = request.getValue(a.a(""));
		String parentNodeKey = request.getValue(a.a(""));
		String sortKey = request.getValue(a.a(""));
		String pnKey = request.getValue(a.a(""));
		String sort_val_str = request.getValue(a.a(""));
		String page_index = request.getValue(a.a(""));
		String orig_pid = request.getValue(a.a(""));
		String new_pid = request.getValue(a.a(""));

		if (orig_pid != new_pid) {
			// The first statement is built with the new parent; sql1 then reads a count for the
			// old parent, and when it is exactly 1 an extra pnKey update runs for the old parent
			// before the same update for the new parent.
			String sql0 = a.a("") + id + a.a("") + parentNodeKey + a.a("") + new_pid + a.a("") + a.a("") + treeid + a.a("") + sort_val_str + a.a("");
			dao.executeUpdate(sql0);
			String sql1 = a.a("") + id + a.a("") + parentNodeKey + a.a("") + orig_pid + a.a("");
			Map count_map = dao.queryRecordBySQL(sql1);
			if (Integer.parseInt(count_map.get(a.a("")) + a.a("")) == 1) {
				String up_sql = a.a("") + id + a.a("") + pnKey + a.a("") + treeid + a.a("") + orig_pid + a.a("");
				dao.executeUpdate(up_sql);
			}
			String up_sql = a.a("") + id + a.a("") + pnKey + a.a("") + treeid + a.a("") + new_pid + a.a("");
			dao.executeUpdate(up_sql);
		}
		// Selects the siblings under new_pid, excluding the moved node by id, ordered by the sort
		// column, so list indexes match on-screen positions.
		String sql = a.a("") + treeid + a.a("") + sortKey + a.a("") + id;
		sql += a.a("") + parentNodeKey + a.a("") + new_pid + a.a("");
		sql += treeid + a.a("") + sort_val_str + a.a("");
		sql += sortKey + a.a("");

		PageModel pm = new PageModel();
		pm.setRowMapper(Record2ColMap.instance);
		List list = dao.queryRecordsBySQL(sql, pm).getData();
		// With no siblings, the moved node simply takes the first value, 900.
		if (list.size() == 0) {
			updateSort(map, formatSeq(0), sort_val_str);
		} else {
			// page_index is the target position; the row just before it is clamped to the last row
			// when the index runs past the list.
			int pageIdx = Integer.parseInt(page_index);
			String preSeqS = null;
			if (pageIdx > 0) {
				int perIdx = pageIdx - 1;
				if (perIdx >= list.size()) {
					perIdx = list.size() - 1;
				}
				preSeqS = (String) ((Map) list.get(perIdx)).get(sortKey);
				if (preSeqS == null || a.a("").equals(preSeqS.trim())) {
					// preceding rows have no sort value yet: number them first
					int idx = 0;
					for (idx = 0; idx <= pageIdx - 1; ++idx) {
						updateSort(map, formatSeq(idx), ((Map) list.get(idx)).get(treeid) + a.a(""));
					}
					preSeqS = formatSeq(pageIdx - 1);
				}
			}
			String seqS = null;
			// seqS is the sort value of the sibling now sitting at the target position, if any.
			if (list.size() > pageIdx) {
				seqS = (String) ((Map) list.get(pageIdx)).get(sortKey);
			}
			if (seqS == null || a.a("").equals(seqS.trim())) {
				updateSort(map, formatSeq(pageIdx + 1), sort_val_str);
			} else {
				String seq_str = formatSeq(pageIdx);
				updateSort(map, seq_str, sort_val_str);
				// Example: pageIdx 2 gives 898; a neighbour holding 870 yields slot 2, so nothing
				// else changes, while a neighbour holding 895 yields 0 and forces the shift below.
				double slot = (Integer.parseInt(seq_str) - Integer.parseInt(seqS)) / 10;
				Double slot_obj = new Double(slot);
				if (slot > 0 && slot_obj.intValue() == slot) {
				} else {
					// no free slot: shift the following rows until the order fits again
					updateSort(map, formatSeq(pageIdx + 1), ((Map) list.get(pageIdx)).get(treeid) + a.a(""));
					pageIdx += 1;
					for (int idx = pageIdx; idx < list.size(); ++idx) {
						String _seqS0 = formatSeq(idx + 1);
						String _seqS1 = (String) ((Map) list.get(idx)).get(sortKey);
						// Stops once the new value is not above the stored one, e.g. 896 against
						// 880, since the rest already sort after it.
						if (Integer.parseInt(_seqS0) >= Integer.parseInt(_seqS1)) {
							break;
						}
						updateSort(map, formatSeq(idx + 1), ((Map) list.get(idx)).get(treeid) + a.a(""));
					}
				}
			}
		}
		return response;
	}
}
