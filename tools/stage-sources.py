#!/usr/bin/env python3
"""Copies the app's sources into the build, less the files that build/left-out.txt names.

left-out.txt: one pattern a line, '#' starts a comment; a pattern is a path under src/main/java,
with * and ** globs; a folder ending in '/' means all under it; '!' takes a pattern back in.
The last pattern that matches a file decides."""
import fnmatch, os, shutil, sys

src, listing, out = sys.argv[1:4]
rules = []
for line in open(listing, encoding='utf-8'):
    line = line.split('#', 1)[0].strip()
    if not line:
        continue
    neg = line.startswith('!')
    pat = line[1:] if neg else line
    if pat.endswith('/'):
        pat += '**'
    rules.append((neg, pat))


def left_out(rel):
    out_ = False
    for neg, pat in rules:
        if fnmatch.fnmatchcase(rel, pat) or pat.endswith('/**') and rel.startswith(pat[:-2]):
            out_ = not neg
    return out_


keep = set()
for root, _, files in os.walk(src):
    for f in files:
        rel = os.path.relpath(os.path.join(root, f), src).replace(os.sep, '/')
        if not left_out(rel):
            keep.add(rel)
# mirror: drop what is no longer kept, copy what changed
for root, _, files in os.walk(out):
    for f in files:
        rel = os.path.relpath(os.path.join(root, f), out).replace(os.sep, '/')
        if rel not in keep:
            os.remove(os.path.join(root, f))
for rel in keep:
    s, d = os.path.join(src, rel), os.path.join(out, rel)
    if os.path.exists(d) and os.path.getmtime(d) >= os.path.getmtime(s) and os.path.getsize(d) == os.path.getsize(s):
        continue
    os.makedirs(os.path.dirname(d), exist_ok=True)
    shutil.copy2(s, d)
print('[stage-sources] %d files staged, %d left out' % (len(keep), sum(1 for _ in os.walk(src) for _ in _[2]) - len(keep)))
